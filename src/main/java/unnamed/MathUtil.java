/*
 * Shared helpers: degree-based trig from lookup tables scaled by 1024, random numbers, integer
 * distance, one-record storage with every byte inverted, and image building. initTables must run
 * before cos or atan2, because it fills the cosine and tangent tables from the sine table. sin
 * needs only the static table.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MathUtil
{
	public static Random random = new Random();

	// sine of 0..90 degrees, scaled by 1024
	private static short[] sinTable;
    static {
        short[] tmp=new short[91];
        tmp[1]=18;tmp[2]=36;tmp[3]=54;tmp[4]=71;tmp[5]=89;tmp[6]=107;
        tmp[7]=125;tmp[8]=143;tmp[9]=160;tmp[10]=178;tmp[11]=195;tmp[12]=213;
        tmp[13]=230;tmp[14]=248;tmp[15]=265;tmp[16]=282;tmp[17]=299;tmp[18]=316;
        tmp[19]=333;tmp[20]=350;tmp[21]=367;tmp[22]=384;tmp[23]=400;tmp[24]=416;
        tmp[25]=433;tmp[26]=449;tmp[27]=465;tmp[28]=481;tmp[29]=496;tmp[30]=512;
        tmp[31]=527;tmp[32]=543;tmp[33]=558;tmp[34]=573;tmp[35]=587;tmp[36]=602;
        tmp[37]=616;tmp[38]=630;tmp[39]=644;tmp[40]=658;tmp[41]=672;tmp[42]=685;
        tmp[43]=698;tmp[44]=711;tmp[45]=724;tmp[46]=737;tmp[47]=749;tmp[48]=761;
        tmp[49]=773;tmp[50]=784;tmp[51]=796;tmp[52]=807;tmp[53]=818;tmp[54]=828;
        tmp[55]=839;tmp[56]=849;tmp[57]=859;tmp[58]=868;tmp[59]=878;tmp[60]=887;
        tmp[61]=896;tmp[62]=904;tmp[63]=912;tmp[64]=920;tmp[65]=928;tmp[66]=935;
        tmp[67]=943;tmp[68]=949;tmp[69]=956;tmp[70]=962;tmp[71]=968;tmp[72]=974;
        tmp[73]=979;tmp[74]=984;tmp[75]=989;tmp[76]=994;tmp[77]=998;tmp[78]=1002;
        tmp[79]=1005;tmp[80]=1008;tmp[81]=1011;tmp[82]=1014;tmp[83]=1016;tmp[84]=1018;
        tmp[85]=1020;tmp[86]=1022;tmp[87]=1023;tmp[88]=1023;tmp[89]=1024;tmp[90]=1024;
        sinTable=tmp;
    }
	private static short[] cosTable;
	private static int[] tanTable;

	public static void initTables()
	{
		cosTable = new short[91];
		tanTable = new int[91];

		int angle = 0;

		while (true)
		{
			if (angle > 90)
			{
				return;
			}

			// Cosine mirrors sine: cos(a) = sin(90 - a).
			cosTable[angle] = sinTable[90 - angle];

			if (cosTable[angle] == 0)
			{
				tanTable[angle] = Integer.MAX_VALUE;
			}
			else
			{
				// E.g. at 45 degrees, (724 << 10) / 724 = 1024, a tangent of 1.
				tanTable[angle] = (sinTable[angle] << 10) / cosTable[angle];
			}

			++angle;
		}
	}

	public static final int sin(int angle)
	{
		int deg;
		// Folds the angle into 0..90 by quadrant, e.g. sin(120) reads sinTable[60] = 887 and
		// sin(200) gives -sinTable[20] = -350.
		if ((deg = normalizeAngle(angle)) >= 0 && deg < 90)
		{
			return sinTable[deg];
		}
		else if (deg >= 90 && deg < 180)
		{
			return sinTable[180 - deg];
		}
		else if (deg >= 180 && deg < 270)
		{
			return -sinTable[deg - 180];
		}
		else
		{
			return -sinTable[360 - deg];
		}
	}

	public static final int cos(int angle)
	{
		int deg;
		// Uses the same folding with cosine signs, e.g. cos(120) = -cosTable[60] = -512.
		if ((deg = normalizeAngle(angle)) >= 0 && deg < 90)
		{
			return cosTable[deg];
		}
		else if (deg >= 90 && deg < 180)
		{
			return -cosTable[180 - deg];
		}
		else if (deg >= 180 && deg < 270)
		{
			return -cosTable[deg - 180];
		}
		else
		{
			return cosTable[360 - deg];
		}
	}

	/**
	 * Returns degrees 0..360 for the vector (dx, dy), taking the first tangent entry at or above
	 * |dy * 1024 / dx|. E.g. (10, 10) gives ratio 1024 and tanTable[45] = 1024, so the result is
	 * 45, and (-10, 10) gives 135.
	 */
	public static final int atan2(int dx, int dy)
	{
		int base;
		int result;
		if (dx != 0)
		{
			// The shift needs |dy| below 2^21 to stay in int range.
			int ratio = Math.abs((dy << 10) / dx);
			base = 0;
			int idx = 0;
			// tanTable[90] is Integer.MAX_VALUE, so the search always stops by index 90.
			for (; idx <= 90; ++idx)
			{
				if (tanTable[idx] >= ratio)
				{
					base = idx;
					break;
				}
			}

			if (dy >= 0 && dx < 0)
			{
				result = 180 - base;
				return result;
			}

			if (dy < 0 && dx < 0)
			{
				result = base + 180;
				return result;
			}

			if (dy < 0 && dx >= 0)
			{
				// A tiny negative dy with base 0 yields 360 here rather than 0.
				result = 360 - base;
			}
			else
			{
				result = base;
			}
		}
		else
		{
			// For vertical vectors, a positive dy gives 90, while a zero or negative dy gives 270.
			base = (dy > 0) ? 90 : 270;
			result = base;
		}

		return result;
	}

	/**
	 * Wraps by at most one turn, so only -360..719 map into 0..359; sin and cos index outside
	 * their tables beyond that range.
	 */
	public static final int normalizeAngle(int angle)
	{
		if (angle >= 360)
		{
			angle -= 360;
		}

		if (angle < 0)
		{
			angle += 360;
		}

		return angle;
	}

	/**
	 * This is the remainder of a signed int, so the result lies between -(bound-1) and bound-1.
	 */
	public static int randomInt(int bound)
	{
		return random.nextInt() % bound;
	}

	public static int nextInt(int bound)
	{
		return random.nextInt(bound);
	}

	public static int randomPick(int first, int second)
	{
		return (random.nextInt(2) == 0) ? first : second;
	}

	public static int abs(int value)
	{
		return (value >= 0) ? value : -value;
	}

	public static int distance(int x1, int y1, int x2, int y2)
	{
		int squared;
		// A non-positive sum, including equal points, returns 0.
		if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0)
		{
			return 0;
		}
		else
		{
			// integer square root by Newton iteration
			int prev;
			int next;
			// E.g. for squared 25 the guesses are 13, 7, 5 and then 5 again, so 5 is returned.
			for (next = ((prev = (squared + 1) / 2) + squared / prev) / 2; next < prev; next = (prev + squared / prev) / 2)
			{
				prev = next;
			}

			return prev;
		}
	}

	// inverts every byte in place; applying it twice restores the data
	private static byte[] xorBytes(byte[] data)
	{
		if (data != null)
		{
			int i = 0;

			while (true)
			{
				if (i >= data.length)
				{
					return data;
				}

				int pos = i++;
				data[pos] ^= 255;
			}
		}
		else
		{
			return data;
		}
	}

	/**
	 * Stores the data as record 1, overwriting it when the store has records and adding it
	 * otherwise. The caller's array is inverted in place and stays inverted afterwards.
	 */
	public static void saveRecord(String name, byte[] data) throws RecordStoreException
	{
		RecordStore store = RecordStore.openRecordStore(name, true);
		byte[] encoded = xorBytes(data);
		try
		{
			if (store.getNumRecords() > 0)
			{
				store.setRecord(1, encoded, 0, encoded.length);
			}
			else
			{
				store.addRecord(encoded, 0, encoded.length);
			}
		}
		finally
		{
			store.closeRecordStore();
		}
	}

	/**
	 * Returns record 1 restored to its plain bytes, or null on any failure such as a missing
	 * store.
	 */
	public static byte[] loadRecord(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			try
			{
				return xorBytes(store.getRecord(1));
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static Image cropImage(int x, int y, int width, int height, Image source)
	{
		// Copies the given region into a new image that keeps per-pixel alpha.
		int[] pixels = new int[width * height];
		source.getRGB(pixels, 0, width, x, y, width, height);
		return Image.createRGBImage(pixels, width, height, true);
	}

	public static Image createImage(byte[] data)
	{
		return Image.createImage(data, 0, data.length);
	}

	public static Image concatImage(byte[] head, byte[] tail)
	{
		byte[] joined = new byte[head.length + tail.length];
		System.arraycopy(head, 0, joined, 0, head.length);
		System.arraycopy(tail, 0, joined, head.length, tail.length);
		return Image.createImage(joined, 0, joined.length);
	}

	public static Image fixTransparency(Image source)
	{
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getRGB(pixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < pixels.length; ++i)
		{
			// key colour 0xFFFF00DD becomes fully transparent
			if (pixels[i] == -65315)
			{
				pixels[i] = 16777215;
			}
		}

		return Image.createRGBImage(pixels, width, height, true);
	}
}
