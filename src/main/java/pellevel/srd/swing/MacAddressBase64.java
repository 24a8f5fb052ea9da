package pellevel.srd.swing;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;

/**
 * The MAC addresses of this machine's network interfaces, each in Base64.
 */
public class MacAddressBase64
{
	public static String[] getAllMACAddressBase64()
	{
		List list = new ArrayList();
		try {
			Enumeration e = NetworkInterface.getNetworkInterfaces();
			while (e != null && e.hasMoreElements()) {
				byte[] mac = ((NetworkInterface)e.nextElement()).getHardwareAddress();
				if (mac != null && mac.length > 0) {
					String s = Base64.getEncoder().encodeToString(mac);
					if (!list.contains(s))
						list.add(s);
				}
			}
		} catch (SocketException ex) {
			System.out.println(ex.toString());
		}
		return (String[])list.toArray(new String[list.size()]);
	}

	/**
	 * The first address, or "" when the machine shows none.
	 */
	public static String getMACAddressBase64()
	{
		String[] all = getAllMACAddressBase64();
		return all.length > 0 ? all[0] : "";
	}
}
