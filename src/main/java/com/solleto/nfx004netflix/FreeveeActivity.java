/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.solleto.nfx004netflix;

public class FreeveeActivity {
}
