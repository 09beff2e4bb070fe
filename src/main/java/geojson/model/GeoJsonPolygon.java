/*
 * GeoJSON Polygon: coordinates is an array of rings, each an array of longitude, latitude
 * positions; by GeoJSON rules the first ring is the outer boundary.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "Polygon"
)
public class GeoJsonPolygon extends GeoJsonObject {

	public double[][][] coordinates;

	public GeoJsonPolygon() {
		super("Polygon");
	}

	public double[][][] getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(double[][][] coordinates) {
		this.coordinates = coordinates;
	}
}
