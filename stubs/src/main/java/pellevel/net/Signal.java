package pellevel.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the real-time database: the signal of one point, a pure function of
 * time, with its archive step, outages and alarm limits. A signal is written
 * "kind(key=value,...)": sine(period,min,max,phase), ramp(period,min,max,phase),
 * square(period,duty,min,max,phase), counter(step,start,mod), randomwalk(seed,sigma,min,max,step),
 * samples(step,values=a;b;c) (repeated), or none for the constant IV. Periods and steps are in
 * seconds.
 */
final class Signal {
	private static final int WALK_BLOCK = 64;

	private final String kind;
	private final Map<String, Double> params = new HashMap<String, Double>();
	private double[] samples;
	/** archive step in ms */
	final long step;
	private final int recordType;
	private final double constant;
	private final int lc;
	private final double ll, hl, zl, zh;
	/** the last random-walk block: its number, its two anchors, then the sums of its steps */
	private volatile double[] walkBlock;
	/** {from, to} in ms */
	final List<long[]> outages = new ArrayList<long[]>();
	/** {period, start, length} in ms */
	final List<long[]> periodicOutages = new ArrayList<long[]>();

	Signal(String spec, long step, DBPoint point) {
		this.step = step;
		this.recordType = point.getRecordType();
		this.constant = number(point, "IV");
		this.lc = (int) number(point, "LC");
		this.ll = number(point, "LL");
		this.hl = number(point, "HL");
		this.zl = number(point, "ZL");
		this.zh = number(point, "ZH");
		spec = spec == null ? "" : spec.trim();
		int open = spec.indexOf('(');
		kind = (open < 0 ? spec : spec.substring(0, open)).trim().toLowerCase();
		if (open >= 0) {
			String body = spec.substring(open + 1, spec.lastIndexOf(')'));
			for (String param : body.split(",")) {
				if (param.trim().length() == 0)
					continue;
				String[] kv = param.split("=", 2);
				String key = kv[0].trim().toLowerCase();
				if (key.equals("values")) {
					String[] vs = kv[1].trim().split("\\s*;\\s*");
					samples = new double[vs.length];
					for (int i = 0; i < vs.length; i++)
						samples[i] = Double.parseDouble(vs[i]);
				} else
					params.put(key, Double.valueOf(kv[1].trim()));
			}
		}
		if (!kind.matches("|sine|ramp|square|counter|randomwalk|samples") || (kind.equals("samples") && samples == null))
			throw new IllegalArgumentException("bad signal '" + spec + "' of " + point.getName());
	}

	private static double number(DBPoint point, String field) {
		Object value = point.get(field);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	private double p(String key, double dflt) {
		Double value = params.get(key);
		return value == null ? dflt : value.doubleValue();
	}

	/**
	 * The value at t (ms), in the point's type: AX as float, DX 0 or 1, I2 and I4 whole numbers.
	 */
	double value(long t) {
		double v = raw(t / 1000.0);
		switch (recordType) {
		case 0:
			return (float) v;
		case 1:
			return v >= 0.5 ? 1 : 0;
		case 2:
			return (short) Math.round(v);
		case 3:
			return (int) Math.round(v);
		default:
			return v;
		}
	}

	/**
	 * The status at t: 0x8000 (timeout) in an outage, else the alarm bit 7 (0x80) when the alarm
	 * condition LC holds (bit 0 below LL, bit 1 above HL, bit 2 below ZL, bit 3 above ZH; for DX
	 * 1 at 0, 2 at 1, 3 on a change since the previous sample).
	 */
	short status(long t) {
		for (long[] o : outages)
			if (t >= o[0] && t < o[1])
				return (short) 0x8000;
		for (long[] o : periodicOutages)
			if (Math.floorMod(t - o[1], o[0]) < o[2])
				return (short) 0x8000;
		double v = value(t);
		boolean alarm;
		if (recordType == 1)
			alarm = (lc == 1 && v == 0) || (lc == 2 && v == 1) || (lc == 3 && v != value(t - step));
		else
			alarm = ((lc & 1) != 0 && v < ll) || ((lc & 2) != 0 && v > hl) || ((lc & 4) != 0 && v < zl)
					|| ((lc & 8) != 0 && v > zh);
		return (short) (alarm ? 0x80 : 0);
	}

	private double raw(double s) {
		double min = p("min", 0), max = p("max", kind.equals("square") ? 1 : 100);
		double phase = p("phase", 0), period = p("period", 3600);
		double cycle = (s + phase) / period - Math.floor((s + phase) / period);
		switch (kind) {
		case "sine":
			return (min + max) / 2 + (max - min) / 2 * Math.sin(2 * Math.PI * cycle);
		case "ramp":
			return min + (max - min) * cycle;
		case "square":
			return cycle < p("duty", 0.5) ? max : min;
		case "counter":
			return Math.floorMod((long) p("start", 0) + (long) Math.floor(s / p("step", 1)), (long) p("mod", 65536));
		case "samples":
			return samples[(int) Math.floorMod((long) Math.floor(s / p("step", step / 1000.0)), (long) samples.length)];
		case "randomwalk":
			double x = s / p("step", step / 1000.0);
			long k = (long) Math.floor(x);
			double v0 = walk(k);
			return x == k ? v0 : v0 + (walk(k + 1) - v0) * (x - k);
		default:
			return constant;
		}
	}

	/**
	 * Step k of the seeded random walk, computed without state: anchors at every WALK_BLOCK steps,
	 * joined by a Brownian bridge of hashed Gaussian steps of size sigma, kept within min..max.
	 */
	private double walk(long k) {
		double min = p("min", 0), max = p("max", 100);
		long j = Math.floorDiv(k, WALK_BLOCK);
		int i = (int) (k - j * WALK_BLOCK);
		double[] block = walkBlock;
		if (block == null || block[0] != j) {
			long seed = (long) p("seed", 0);
			block = new double[WALK_BLOCK + 4];
			block[0] = j;
			block[1] = (min + max) / 2 + (max - min) / 4 * (2 * uniform(~seed, j) - 1);
			block[2] = (min + max) / 2 + (max - min) / 4 * (2 * uniform(~seed, j + 1) - 1);
			for (int m = 1; m <= WALK_BLOCK; m++) {
				long n = (j * WALK_BLOCK + m) * 4;
				block[m + 3] = block[m + 2] + (uniform(seed, n) + uniform(seed, n + 1) + uniform(seed, n + 2) + uniform(seed, n + 3) - 2) * Math.sqrt(3);
			}
			walkBlock = block;
		}
		double v = block[1] + (block[2] - block[1]) * i / WALK_BLOCK
				+ p("sigma", 1) * (block[i + 3] - block[WALK_BLOCK + 3] * i / WALK_BLOCK);
		return Math.max(min, Math.min(max, v));
	}

	/**
	 * A uniform number in [0,1) from (seed, n), by the splitmix64 mixer.
	 */
	private static double uniform(long seed, long n) {
		long z = seed * 0x9E3779B97F4A7C15L + n * 0xBF58476D1CE4E5B9L + 0x94D049BB133111EBL;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		z = z ^ (z >>> 31);
		return (z >>> 11) * 0x1.0p-53;
	}
}
