/*
 * Empty interface that adds no methods and serves only as a type tag.
 */
package unnamed;

public interface Marker {

}
