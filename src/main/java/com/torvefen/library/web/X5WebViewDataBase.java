/*
 * Declares a public class that has no fields or methods.
 */
package com.torvefen.library.web;

public  class X5WebViewDataBase{
}
