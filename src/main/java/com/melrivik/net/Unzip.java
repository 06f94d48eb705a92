/*
 * An empty class with no fields or methods.
 */
package com.melrivik.net;

public class Unzip {
}
