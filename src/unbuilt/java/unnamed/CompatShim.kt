/*
 * Private open subclass of CompatBase that adds no members.
 */
package unnamed

private open class CompatShim : CompatBase()
