package com.torsatra.tribeescam.room.models.base;

import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBItem;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for domain objects backed by a TBItem row. itemId links to that row, and tbItem caches it
 * under tbItem__resolvedKey so repeated reads skip the query.
 */
public abstract class BaseTBItemDomainObject extends DomainObject
{
	public static final String ITEM_ID = "itemId";

	public long itemId;

	public String name;

	protected TBItem tbItem;

	protected Long tbItem__resolvedKey;

	/**
	 * Builds an unsaved TBItem with syncState 0. No uid is set here, unlike the four-argument
	 * overload. name is copied only when StringUtils.isEmpty(name) is false.
	 */
	public TBItem createItem(int entityType, Long profileId, Long modUserId)
	{
		TBItem entity = new TBItem();
		entity.ownerId = profileId;
		entity.createdBy  = modUserId;
		entity.createdOn = new Date();
		entity.itemType = entityType;
		entity.syncState = 0;

		if(!StringUtils.isEmpty(name))
		{
			entity.name = name;
		}


		return entity;
	}

	/**
	 * Same as the three-argument form, but assigns a fresh random UUID as uid and leaves syncState
	 * at its default.
	 */
	public TBItem createItem(String key, int entityType, Long domainId, Long modUserId)
	{
		TBItem entity = new TBItem();
		entity.uid = UUID.randomUUID().toString();
		entity.ownerId = domainId;
		entity.createdBy  = modUserId;
		entity.createdOn = new Date();
		entity.itemType = entityType;

		if(!StringUtils.isEmpty(name))
		{
			entity.name = name;
		}

		return entity;
	}

	/**
	 * Entity Itemid
	 * @return the itemId
	 */
	@Override
	public long getId()
	{
		return getItemId();
	}

	public abstract long getItemId();

	/**
	 * Entity Name
	 * @return the name
	 */
	public String getName(TribeesDatabase db)
	{
		// Any failure loading the item, including a null db, leaves the local name untouched, and
		// that name is returned.
		try {
			name = getTBItem(db).name;
		}catch (Exception x){

		}

		return name;
	}

	/**
	 * Caches and returns the related TBItem record
	 * 
	 * @return The TBItem instance related to this entity.
	 */
	public TBItem getTBItem(TribeesDatabase db)
	{
		// Determine the ID of the associated TBItem to fetch
		Long itemKey = getItemId();

		// If we don't have a cached tbitem or if the ID has changed since the last time we cached it,
		// query the item DAO to retrieve the TBItem.
		if(tbItem__resolvedKey == null || !tbItem__resolvedKey.equals(itemKey))
		{
			// db is needed only when the cache is stale, so a cached item is still returned with a
			// null db.
			if(db == null)
			{
				// The entity is detached from DAO, this should not happen
				throw new NullPointerException("Entity is detached from DAO context");
			}

			// Fetch the corresponding TBItem.
			TBItem item = db.tbItemDao().getById(itemKey);

			// Synchronize the TBItem and update the FK cache.
			synchronized (this)
			{
				// Item and key are written together under the lock so setTBItem cannot interleave
				// between them.
				tbItem = item;
				tbItem__resolvedKey = itemKey;
			}
		}
		return tbItem;
	}
	
	public void setName(TribeesDatabase db, String name)
	{
		this.name = name;
		try
		{
			// If the item cannot be loaded, only the local name changes. The TBItem is changed in
			// memory only and is not saved here.
			TBItem item = getTBItem(db);
			item.name = this.name;
		}catch(Exception x){

		}
	}

	/**
	 * Sets the TBItem
	 * 
	 * @param tbItem The item instance to set.
	 */
	public void setTBItem(TBItem tbItem)
	{
		synchronized (this)
		{
			this.tbItem = tbItem;
			// A null item sets itemId and the cached key to 0. When getItemId() reads itemId, a
			// later getTBItem then returns null without a query.
			itemId = (this.tbItem == null) ? 0L : this.tbItem.getId();
			tbItem__resolvedKey = itemId;
		}
	}
}
