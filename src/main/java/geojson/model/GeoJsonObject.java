/*
 * Abstract base of every GeoJSON model here. fastjson reads the "type" key and matches it against
 * each seeAlso class's typeName to choose which subclass to build. Each subclass passes that same
 * name to this constructor.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              seeAlso = {GeoJsonGeometryCollection.class, GeoJsonLineString.class, GeoJsonMultiLineString.class, GeoJsonPoint.class, GeoJsonMultiPoint.class, GeoJsonPolygon.class, GeoJsonMultiPolygon.class, GeoJsonFeature.class, GeoJsonFeatureCollection.class},
              typeKey = "type"
)
public abstract class GeoJsonObject {

	// Optional bounding box that stays null unless set.
	public double[] bbox;

	public final String type;

	public GeoJsonObject(String type) {
		this.type = type;
	}

	public double[] getBbox() {
		return this.bbox;
	}

	public String getType() {
		return this.type;
	}

	public void setBbox(double[] bbox) {
		this.bbox = bbox;
	}
}
