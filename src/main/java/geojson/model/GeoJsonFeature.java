/*
 * GeoJSON Feature model for fastjson, with an optional geometry, an id and string-valued
 * properties. It is written with type "Feature", which the base class's type key uses to pick this
 * class when reading.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.LinkedHashMap;
import java.util.Map;

@JSONType(
              orders = {"type", "id", "bbox", "coordinates", "properties"},
              typeName = "Feature"
)
public class GeoJsonFeature extends GeoJsonObject {

	public GeoJsonObject geometry;

	public String id;

	// LinkedHashMap keeps properties in insertion order, and setProperties may replace the map,
	// even with null.
	public Map<String, String> properties = new LinkedHashMap<>();

	public GeoJsonFeature() {
		super("Feature");
	}

	public GeoJsonObject getGeometry() {
		return this.geometry;
	}

	public String getId() {
		return this.id;
	}

	public Map<String, String> getProperties() {
		return this.properties;
	}

	public void setGeometry(GeoJsonObject geometry) {
		this.geometry = geometry;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
}
