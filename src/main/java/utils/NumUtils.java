/*
 * Declares an empty utility class that has no members.
 */
package utils;

public class NumUtils {
}
