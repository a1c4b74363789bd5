/*
 * Declares an empty class with no fields or methods.
 */
package com.brinetor.burger;

public class Statistics {
}
