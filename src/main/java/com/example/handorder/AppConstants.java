/*
 * Declares an empty final class with no members or behavior.
 */
package com.example.handorder;

public final class AppConstants {
}
