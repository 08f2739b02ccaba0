/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.quadalia.saralrozgar.dataObjects;

public class InboxMessageHolder {
}
