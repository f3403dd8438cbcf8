/*
 * Declares no members, leaving Retrofit's client method to subclasses.
 */
package com.torvefen.xiaodaow.helper.component;

import retrofit.client.Client;

public abstract class OkClient3 implements Client {
}
