package com.torsatra.tribeescam.room.models.base;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Root of entities that expose a long primary key through getId().
 */
public abstract class DomainObject
{
	/**
	 * Used to concatenate a list of domain ids into a string using 
	 * the specified separator
	 * 
	 * @param separator The string used to separate each id in the generated string
	 * @param domainObjectList The list of domain objects to extract ids from
	 * 
	 * @return A delimited string of all the ids in the specified collection
	 */
	public static String concatenateDomainObjectIds(String separator, DomainObject...domainObjectList)
	{
		// Use a comma as a separator if a separator was not provided
		if(StringUtils.isEmpty(separator))
		{
			separator = ",";
		}

		StringBuilder currentSb = new StringBuilder();
		// A null array yields an empty string.
		if(domainObjectList != null)
		{
			for(DomainObject dm : domainObjectList)
			{
				currentSb.append(dm.getId());
				currentSb.append(separator);
			}
			if(currentSb.length() > 0)
			{
				// Removes the trailing separator. With "," and ids 4 and 7 the result is "4,7".
				currentSb.setLength(currentSb.length() - separator.length());
			}
		}

		return currentSb.toString();
	}

	/**
	 * Gets a list of ids out of a list of domain objects
	 * 
	 * @param domainObjects The domain objects whose ids you would like to extract from
	 * 
	 * @return A collection of Long ids from the collection of domain objects supplied
	 */
	public static List<Long> getDomainObjectIds(DomainObject...domainObjects)
	{
		List<Long> ids = new ArrayList<Long>();
		// An empty array gives an empty list. A null array or element throws here.
		for(DomainObject dm : domainObjects)
		{
			ids.add(dm.getId());
		}

		return ids;
	}

	/**
	 * Override to return the object's ID (primary key)
	 * 
	 * @return The ID (primary key) for this object
	 */
	public abstract long getId();
}
