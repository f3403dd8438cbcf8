/*
 * Abstract base for OnSubscribe implementations; it adds no members of its own.
 */
package com.torvefen.xiaodaow.helper.observer.impl;

import com.torvefen.xiaodaow.helper.observer.OnSubscribe;

abstract public  class OnSubscribeImpl<T>  implements OnSubscribe<T> {
}
