/*
 * GeoJSON MultiLineString: coordinates holds one array per line, and each line is an array of
 * longitude, latitude positions.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "MultiLineString"
)
public class GeoJsonMultiLineString extends GeoJsonObject {

	public double[][][] coordinates;

	public GeoJsonMultiLineString() {
		super("MultiLineString");
	}

	public double[][][] getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(double[][][] coordinates) {
		this.coordinates = coordinates;
	}
}
