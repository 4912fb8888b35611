/*
 * Private open class with no members, state or behavior.
 */
package unnamed

private open class EmptyHolder {
}
