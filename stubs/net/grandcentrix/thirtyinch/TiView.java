// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which the registry does not serve:
// the marker type of a view that a TiPresenter drives.
package net.grandcentrix.thirtyinch;

public interface TiView {
}
