package com.torvefen.xiaodaow.ui.fragment.qrcode;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.WebResultBrowser;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Website log-in by QR code, as far as it runs without a camera: the scanner opens from the home page, and the
 * website's code, once decoded, opens the log-in page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeCaptureFragmentTest {

    @Test
    public void aScannedWebsiteCodeOpensTheLogInPage() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "扫码");
        Activity scanner = scanner(app, phone);
        QrcodeCaptureFragment capture = (QrcodeCaptureFragment) AppFlow.screenOf(scanner);

        // What the decoder hands over once the camera has read the website's code.
        String code = app.server.baseUrl() + "/qrlogin/login?code=7f3a";
        capture.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        AppFlow.waitFor("the scanner to close", scanner::isFinishing);
        Activity page = AppFlow.next(scanner);
        assertTrue(AppFlow.screenOf(page) instanceof WebResultBrowser);
        assertEquals(code, shadowOf((android.webkit.WebView) page.findViewById(R.id.xi_browser)).getLastLoadedUrl());
    }

    /** A club's QR card holds the club's share link from the server; scanned, it opens the club's home page. */
    @Test
    public void aScannedClubCodeOpensTheClubHome() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "扫码社长");
        long club = app.newClub(phone, "abc123", "扫码社" + phone.substring(7));
        String code = new JsonParser().parse(app.request(phone, "abc123", "GET", "/v1/organizations/" + club))
                .getAsJsonObject().get("share_url").getAsString();
        Activity scanner = scanner(app, phone);

        ((QrcodeCaptureFragment) AppFlow.screenOf(scanner)).handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);

        AppFlow.next(scanner, ClubHomeFragment.class);
    }

    /** A code that holds plain text, not a link, shows its text as a toast as the scanner closes. */
    @Test
    public void aScannedTextCodeShowsItsText() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "扫文字码");
        Activity scanner = scanner(app, phone);

        ((QrcodeCaptureFragment) AppFlow.screenOf(scanner)).handleDecode(new Result("社团招新，欢迎加入", null, null, BarcodeFormat.QR_CODE), null);

        AppFlow.waitFor("the scanner to close", scanner::isFinishing);
        assertEquals("社团招新，欢迎加入", ShadowToast.getTextOfLatestToast());
    }

    /** The scanner, opened by the member from the home page's camera icon. */
    private static Activity scanner(AppFlow app, String phone) throws Exception {
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_home_parallax_camera);
        return AppFlow.next(main);
    }
}
