/*
 * Marker interface that adds no members to RefreshLayoutComponent.
 */
package unnamed;

public abstract interface RefreshableComponent extends RefreshLayoutComponent {
}
