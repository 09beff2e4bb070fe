/*
 * GeoJSON Point that stores longitude and latitude as separate fields but shows them to fastjson
 * only as a coordinates array.
 */
package geojson.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

@JSONType(
              orders = {"type", "bbox", "coordinates"},
              typeName = "Point"
)
public class GeoJsonPoint extends GeoJsonObject {

	private double longitude;

	private double latitude;

	public GeoJsonPoint() {
		super("Point");
	}

	public double[] getCoordinates() {
		// Builds a new array on each call, longitude first: longitude 13.4 and latitude 52.5 give
		// {13.4, 52.5}.
		return new double[]{this.longitude, this.latitude};
	}

	// Kept out of the output, so the JSON carries only coordinates and no separate latitude or
	// longitude keys.
	@JSONField(
						serialize = false
	)
	public double getLatitude() {
		return this.latitude;
	}

	@JSONField(
						serialize = false
	)
	public double getLongitude() {
		return this.longitude;
	}

	// Missing or empty coordinates reset the point to 0,0; a single value sets only the longitude.
	public void setCoordinates(double[] coordinates) {
		// A single value leaves latitude as it was, which is 0.0 on a new point. Values past index
		// 1, such as an altitude, are dropped.
		if (coordinates != null && coordinates.length != 0) {
			if (coordinates.length == 1) {
				this.longitude = coordinates[0];
			} else {
				this.longitude = coordinates[0];
				this.latitude = coordinates[1];
			}
		} else {
			this.longitude = 0.0D;
			this.latitude = 0.0D;
		}

	}

	// Ignored while reading JSON, so incoming data can set the point only through setCoordinates.
	@JSONField(
						deserialize = false
	)
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	@JSONField(
						deserialize = false
	)
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
