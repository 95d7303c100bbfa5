package gr.elrerix.gaia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The Earth's main magnetic field at a place and date, from the World Magnetic Model: the
 * spherical-harmonic coefficients of its epochs 2015, 2020 and 2025 (files WMM&lt;epoch&gt;.COF
 * beside this class, one line "n m g h dg/dt dh/dt" a coefficient), advanced by their secular
 * variation to the date. A date before 2015 or after 2030 is carried from the nearest epoch.
 * <p>
 * Longitude and latitude (geodetic, WGS84) are in radians, the altitude in metres above the
 * ellipsoid. The north, east and vertical (down) components and the total field are in nT; the
 * declination and inclination in degrees.
 */
public class Geomagnetic {
	private static final String[] EPOCH_FILES = { "WMM2015.COF", "WMM2020.COF", "WMM2025.COF" };
	/** The model's reference radius, and the WGS84 semi-major axis and flattening, in km. */
	private static final double REFERENCE_RADIUS = 6371.2, A = 6378.137, F = 1 / 298.257223563;
	private static final int N_MAX = 12;
	private static List<double[][]> epochs;
	private static double[] epochYears;

	private double longitude, latitude, altitude;
	private int day, month, year;
	private double north, east, vertical;

	/** At longitude and latitude 0 on the surface, today. */
	public Geomagnetic() {
		Calendar today = Calendar.getInstance();
		setValues(0, 0, 0, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
	}

	public Geomagnetic(double longitude, double latitude, double altitude, int day, int month, int year) {
		setValues(longitude, latitude, altitude, day, month, year);
	}

	public void setValues(double longitude, double latitude, double altitude, int day, int month, int year) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.day = day;
		this.month = month;
		this.year = year;
		calculate();
	}

	public void setLongitude(double newValue) { longitude = newValue; calculate(); }
	public double getLongitude() { return longitude; }
	public void setLatitude(double newValue) { latitude = newValue; calculate(); }
	public double getLatitude() { return latitude; }
	public void setAltitude(double newValue) { altitude = newValue; calculate(); }
	public double getAltitude() { return altitude; }
	public void setDay(int newValue) { day = newValue; calculate(); }
	public int getDay() { return day; }
	public void setMonth(int newValue) { month = newValue; calculate(); }
	public int getMonth() { return month; }
	public void setYear(int newValue) { year = newValue; calculate(); }
	public int getYear() { return year; }

	public double getNorth() { return north; }
	public double getEast() { return east; }
	public double getVertical() { return vertical; }
	public double getTotalField() { return Math.sqrt(north * north + east * east + vertical * vertical); }
	public double getDeclination() { return Math.toDegrees(Math.atan2(east, north)); }
	public double getInclination() { return Math.toDegrees(Math.atan2(vertical, Math.hypot(north, east))); }

	/** The date as a decimal year: 1 July 2020 is 2020 + 182/366. */
	public double getDecimalYear() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return year + (c.get(Calendar.DAY_OF_YEAR) - 1.0) / c.getActualMaximum(Calendar.DAY_OF_YEAR);
	}

	private static synchronized void loadEpochs() {
		if (epochs != null)
			return;
		List<double[][]> list = new ArrayList<>();
		epochYears = new double[EPOCH_FILES.length];
		for (int e = 0; e < EPOCH_FILES.length; e++) {
			double[][] c = new double[4][(N_MAX + 1) * (N_MAX + 1)];
			try (InputStream in = Geomagnetic.class.getResourceAsStream(EPOCH_FILES[e])) {
				if (in == null)
					throw new IOException("missing " + EPOCH_FILES[e]);
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
				epochYears[e] = Double.parseDouble(r.readLine().trim().split("\\s+")[0]);
				for (String line; (line = r.readLine()) != null;) {
					String[] w = line.trim().split("\\s+");
					if (w.length < 6)
						continue;
					int i = Integer.parseInt(w[0]) * (N_MAX + 1) + Integer.parseInt(w[1]);
					for (int k = 0; k < 4; k++)
						c[k][i] = Double.parseDouble(w[k + 2]);
				}
			}
			catch (IOException ex) {
				throw new IllegalStateException("Cannot read the magnetic model: " + ex.getMessage());
			}
			list.add(c);
		}
		epochs = list;
	}

	/** Sums the model's series at the place, in geocentric spherical coordinates, and turns it to geodetic. */
	private void calculate() {
		loadEpochs();
		double t = getDecimalYear();
		int e = 0;
		while (e + 1 < epochYears.length && t >= epochYears[e + 1])
			e++;
		double[][] c = epochs.get(e);
		double dt = t - epochYears[e];

		// geodetic to geocentric spherical
		double lat = Math.abs(Math.cos(latitude)) < 1e-9 ? Math.signum(latitude) * (Math.PI / 2 - 1e-9) : latitude;
		double h = altitude / 1000, e2 = F * (2 - F);
		double rc = A / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
		double p = (rc + h) * Math.cos(lat), z = (rc * (1 - e2) + h) * Math.sin(lat);
		double r = Math.hypot(p, z), latC = Math.asin(z / r);
		double cosT = Math.sin(latC), sinT = Math.cos(latC);		// of the colatitude

		// Schmidt semi-normalised associated Legendre functions and their colatitude derivatives
		int size = N_MAX + 1;
		double[][] pnm = new double[size][size], dp = new double[size][size];
		pnm[0][0] = 1;
		for (int n = 1; n <= N_MAX; n++) {
			for (int m = 0; m <= n; m++) {
				if (n == m) {
					double k = n == 1 ? 1 : Math.sqrt((2.0 * n - 1) / (2.0 * n));
					pnm[n][n] = k * sinT * pnm[n - 1][n - 1];
					dp[n][n] = k * (sinT * dp[n - 1][n - 1] + cosT * pnm[n - 1][n - 1]);
				}
				else {
					double k1 = Math.sqrt((double) (n * n - m * m)), k2 = n > 1 ? Math.sqrt((double) ((n - 1) * (n - 1) - m * m)) : 0;
					double p2 = n > 1 ? pnm[n - 2][m] : 0, d2 = n > 1 ? dp[n - 2][m] : 0;
					pnm[n][m] = ((2 * n - 1) * cosT * pnm[n - 1][m] - k2 * p2) / k1;
					dp[n][m] = ((2 * n - 1) * (cosT * dp[n - 1][m] - sinT * pnm[n - 1][m]) - k2 * d2) / k1;
				}
			}
		}

		double x = 0, y = 0, zz = 0;
		for (int n = 1; n <= N_MAX; n++) {
			double rr = Math.pow(REFERENCE_RADIUS / r, n + 2);
			for (int m = 0; m <= n; m++) {
				int i = n * size + m;
				double g = c[0][i] + dt * c[2][i], hh = c[1][i] + dt * c[3][i];
				double cos = Math.cos(m * longitude), sin = Math.sin(m * longitude);
				x += rr * (g * cos + hh * sin) * dp[n][m];
				y += rr * m * (g * sin - hh * cos) * pnm[n][m] / sinT;
				zz -= rr * (n + 1) * (g * cos + hh * sin) * pnm[n][m];
			}
		}

		double psi = latC - lat;
		north = x * Math.cos(psi) - zz * Math.sin(psi);
		east = y;
		vertical = x * Math.sin(psi) + zz * Math.cos(psi);
	}
}
