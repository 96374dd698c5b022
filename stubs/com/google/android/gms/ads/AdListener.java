/*
 * Stand-in for the ads SDK's AdListener: a thin alias of a_2 under its full name.
 */
package com.google.android.gms.ads;

public interface AdListener extends a_2 {
}
