/*
 * Declares an empty class with no fields or methods.
 */
package com.xf.personalEF.oramirror.tools;

public class MagnetJsonReading {

}
