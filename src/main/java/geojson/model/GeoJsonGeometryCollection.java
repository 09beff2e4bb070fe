/*
 * GeoJSON GeometryCollection holding any mix of GeoJsonObject geometries in a list that starts
 * empty; getGeometries returns that same list for direct edits.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;
import java.util.List;

@JSONType(
              orders = {"type", "bbox", "geometries"},
              typeName = "GeometryCollection"
)
public class GeoJsonGeometryCollection extends GeoJsonObject {

	public List<GeoJsonObject> geometries = new ArrayList<>();

	public GeoJsonGeometryCollection() {
		super("GeometryCollection");
	}

	public List<GeoJsonObject> getGeometries() {
		return this.geometries;
	}
}
