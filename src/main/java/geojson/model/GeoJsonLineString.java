/*
 * GeoJSON LineString: coordinates is an array of positions, each ordered longitude then latitude,
 * so {{0,0},{1,1}} is one segment.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "LineString"
)
public class GeoJsonLineString extends GeoJsonObject {

	public double[][] coordinates;

	public GeoJsonLineString() {
		super("LineString");
	}

	public double[][] getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(double[][] coordinates) {
		this.coordinates = coordinates;
	}
}
