/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixvara.adapter;

class EmptyMarker {
}
