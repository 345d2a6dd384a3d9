/*
 * Declares an empty type with no fields, methods or Serializable support.
 */
package com.cyratec.matsapp.matsapp.models;

public class GoogleLocation {

}
