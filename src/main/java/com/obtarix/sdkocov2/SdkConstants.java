/*
 * A final class with an empty body: no fields, no methods.
 */
package com.obtarix.sdkocov2;

public final class SdkConstants
{
}
