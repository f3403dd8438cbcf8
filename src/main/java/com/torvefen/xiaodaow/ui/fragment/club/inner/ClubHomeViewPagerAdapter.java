/*
 * Class with no members.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

public class ClubHomeViewPagerAdapter {
}
