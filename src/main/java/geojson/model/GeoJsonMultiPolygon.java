/*
 * GeoJSON MultiPolygon: coordinates nests four deep, in the order polygons, rings, positions, then
 * the longitude and latitude values.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "MultiPolygon"
)
public class GeoJsonMultiPolygon extends GeoJsonObject {

	public double[][][][] coordinates;

	public GeoJsonMultiPolygon() {
		super("MultiPolygon");
	}

	public double[][][][] getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(double[][][][] coordinates) {
		this.coordinates = coordinates;
	}
}
