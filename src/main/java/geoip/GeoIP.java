package geoip;

import com.maxmind.geoip.Country;
import com.maxmind.geoip.LookupService;

import java.io.IOException;

/**
 * Looks up the country of an IPv4 address in the country database that Debian's
 * geoip-database package installs.
 */
public class GeoIP 
{
	/** The path of the country database */
	public static final String DATABASE_PATH = "/usr/share/GeoIP/GeoIP.dat";
	
	/** The database's code for an address that it doesn't hold */
	private static final String UNKNOWN_CODE = "--";
	
	/** Null until {@link #load()} has opened the database */
	private static volatile LookupService lookupService = null;
	
	/**
	 * Opens the country database.
	 * @throws IOException - when the database can't be opened
	 */
	public static void load() throws IOException
	{
		lookupService = new LookupService(DATABASE_PATH, LookupService.GEOIP_MEMORY_CACHE);
	}
	
	/**
	 * Gets the name of the country of an IPv4 address.
	 * @return - the country's name; an empty string while nothing is loaded, and for an address
	 * that the database doesn't hold
	 */
	public static String getCountryName(String address)
	{
		final LookupService service = lookupService;
		
		if (service == null)
		{
			return "";
		}
		final Country country = service.getCountry(address);
		return UNKNOWN_CODE.equals(country.getCode()) ? "" : country.getName();
	}
}
