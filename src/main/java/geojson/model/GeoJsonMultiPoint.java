/*
 * GeoJSON MultiPoint: coordinates lists separate points, one longitude, latitude array each, so
 * {{2,3},{4,5}} is two points.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "MultiPoint"
)
public class GeoJsonMultiPoint extends GeoJsonObject {

	public double[][] coordinates;

	public GeoJsonMultiPoint() {
		super("MultiPoint");
	}

	public double[][] getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(double[][] coordinates) {
		this.coordinates = coordinates;
	}
}
