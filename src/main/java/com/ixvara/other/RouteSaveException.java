package com.ixvara.other;

/**
 * The cause DatabaseHelper gives when a saved route schedule was updated rather than newly saved.
 */
public class RouteSaveException extends Exception {
}
