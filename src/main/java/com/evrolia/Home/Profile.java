/*
 * Empty model type that profile JSON entries are mapped onto.
 */
package com.evrolia.Home;

public class Profile {
}
