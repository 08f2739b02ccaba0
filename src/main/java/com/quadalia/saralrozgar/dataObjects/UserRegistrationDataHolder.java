/*
 * Declares an empty class with no fields or methods.
 */
package com.quadalia.saralrozgar.dataObjects;

public class UserRegistrationDataHolder {
}
