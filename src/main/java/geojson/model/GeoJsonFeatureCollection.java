/*
 * GeoJSON FeatureCollection holding Feature objects in a list that starts empty.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;
import java.util.List;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "FeatureCollection"
)
public class GeoJsonFeatureCollection extends GeoJsonObject {

	public List<GeoJsonFeature> features = new ArrayList<>();

	public GeoJsonFeatureCollection() {
		super("FeatureCollection");
	}

	// Returns the live list, so callers add features to it directly.
	public List<GeoJsonFeature> getFeatures() {
		return this.features;
	}
}
