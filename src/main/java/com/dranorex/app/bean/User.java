package com.dranorex.app.bean;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact or friend entry. It sorts by section, then by name.
 */
public class User extends ParseAbs implements Comparable<User> {
	
	private String name;
	private String phoneNumber;
	private String avatar;
	private String objectId;
	private int section, sectionCompare;
	private boolean isRealUser;
	private ParseGeoPoint location;
	private ParseUser parseUser;
	
	private boolean userIsBlocked;
	private transient ParseObject reportObj;
	
	private boolean justUnblocked;
	
	private boolean isSection = false;
	private boolean hasEmailAddressInAddressBook = false;
	private boolean hasPhotoInAddressBook = false;
	private int phonesCount = 0;
	private int emailsCount = 0;
	private long lastContacted; 
	private int timesContacted;
	private boolean isEmpty = false;
	private List<String> phoneNumbers;
	
	

	/**
	 * This constructor leaves phoneNumbers null and sectionCompare 0, unlike the other two.
	 */
	public User() {
		userIsBlocked = false;
		justUnblocked = false;
	}
	/**
	 * parseUser, section and sectionCompare are not set here. sectionCompare stays 0.
	 */
	public User(ParseObject po) {
		this.name = po.getString("displayName");
		this.phoneNumber = po.getString("username");
		this.avatar = po.getParseFile("profilePicture") != null ? po
				.getParseFile("profilePicture").getUrl() : null;
		this.objectId = po.getObjectId();
		this.isRealUser = po.getBoolean("realUser");
		this.phoneNumbers =  new ArrayList<String>();
		this.location = po.getParseGeoPoint("location");
		
		
		userIsBlocked = false;
		justUnblocked = false;
	}
	
	
	/**
	 * contructor
	 * @param name
	 * @param phoneNumber
	 * @param avatar
	 * @param section
	 */
	public User(String name, String phoneNumber,String avatar, int section) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.avatar = avatar;
		this.section = section;
		
		// A resource id is used as the section value that sorts ahead of all others in compareTo.
		this.sectionCompare = R.string.add_friends_in_app;
		this.phoneNumbers = new ArrayList<String>();
		
		userIsBlocked = false;
		justUnblocked = false;
	}
	
	public String getName() {
		// When the display name is null or empty, the phone number stands in for it.
		if (StringUtils.isStringEmpty(name)) {
			return phoneNumber;
		}
		return name;
	}
	
	/**
	 * return the sender name 
	 * if not exists name then return @phoneNumber without the '+'
	 * @return
	 */
	public String getSenderName(){
		// Every '+' is removed, so "+15550100" becomes "15550100". With an empty name and a null
		// phoneNumber this throws NullPointerException.
		if(StringUtils.isStringEmpty(name)){
			return phoneNumber.replace("+", "");
		}else{
			return name;
		}
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ParseUser getParseUser(){
		return parseUser;
	}
	
	public void setParseUser(ParseUser p){
		this.parseUser = p;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public int getSection() {
		return section;
	}
	public void setSection(int section) {
		this.section = section;
	}
	
	private boolean added;
	
	/**
	 * @return the added
	 */
	public boolean isAdded() {
		return added;
	}

	/**
	 * @param added the added to set
	 */
	public void setAdded(boolean added) {
		this.added = added;
	}


	@Override
	/**
	 * order the firends 
	 * according to the section and its name
	 */
	public int compareTo(User aFriend) {
		
		// A null friend, or one without a name, compares as equal to anything.
		if (null == aFriend || null == aFriend.name) {
			return 0;
		}
		if (section != aFriend.section) {
			// The section matching this object's sectionCompare sorts first; other sections
			// follow in the order of their ids.
			if (section == sectionCompare) return -1;
			if (aFriend.section == sectionCompare) return 1;
			return section < aFriend.section ? -1 : 1;
		}
		// A null name on this side also compares as equal. Names compare case-sensitively, so
		// uppercase letters sort before lowercase.
		return (null != name) ? name.compareTo(aFriend.name) : 0;
	}


	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof User)) {
			return false;
		}
		// A user with neither name nor phone number is never equal to anything, not even itself.
		if (null == this.name && null == this.phoneNumber) {
			return false;
		}
		User f = (User) o;
		// Equality uses only section and name. The phone number and objectId are ignored, so two
		// contacts with the same name in one section are equal.
		return section == f.section && (null != name && name.equals(f.name));
	}

	/**
	 * @return the objectId
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 * @param objectId the objectId to set
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * @return the sectionCompare
	 */
	public int getSectionCompare() {
		return sectionCompare;
	}

	/**
	 * @param sectionCompare the sectionCompare to set
	 */
	public void setSectionCompare(int sectionCompare) {
		this.sectionCompare = sectionCompare;
	}

	/**
	 * @return the isRealUser
	 */
	public boolean isRealUser() {
		return isRealUser;
	}

	/**
	 * @param isRealUser the isRealUser to set
	 */
	public void setIsRealUser(boolean isRealUser) {
		this.isRealUser = isRealUser;
	}

	/**
	 * @return the isSection
	 */
	public boolean isSection() {
		return isSection;
	}

	/**
	 * @param isSection the isSection to set
	 */
	public void setIsSection(boolean isSection) {
		this.isSection = isSection;
	}

	/**
	 * @return the hasEmailAddressInAddressBook
	 */
	public boolean isHasEmailAddressInAddressBook() {
		return hasEmailAddressInAddressBook;
	}

	/**
	 * @param hasEmailAddressInAddressBook the hasEmailAddressInAddressBook to set
	 */
	public void setHasEmailAddressInAddressBook(boolean hasEmailAddressInAddressBook) {
		this.hasEmailAddressInAddressBook = hasEmailAddressInAddressBook;
	}

	/**
	 * @return the hasPhotoInAddressBook
	 */
	public boolean isHasPhotoInAddressBook() {
		return hasPhotoInAddressBook;
	}

	/**
	 * @param hasPhotoInAddressBook the hasPhotoInAddressBook to set
	 */
	public void setHasPhotoInAddressBook(boolean hasPhotoInAddressBook) {
		this.hasPhotoInAddressBook = hasPhotoInAddressBook;
	}

	/**
	 * @return the emailsCount
	 */
	public int getEmailsCount() {
		return emailsCount;
	}

	/**
	 * @param emailsCount the emailsCount to set
	 */
	public void setEmailsCount(int emailsCount) {
		this.emailsCount = emailsCount;
	}

	/**
	 * @return the phonesCount
	 */
	public int getPhonesCount() {
		return phonesCount;
	}

	/**
	 * @param phonesCount the phonesCount to set
	 */
	public void setPhonesCount(int phonesCount) {
		this.phonesCount = phonesCount;
	}

	/**
	 * @return the lastContacted
	 */
	public long getLastContacted() {
		return lastContacted;
	}

	/**
	 * @param lastContacted the lastContacted to set
	 */
	public void setLastContacted(long lastContacted) {
		this.lastContacted = lastContacted;
	}

	/**
	 * @return the timesContacted
	 */
	public int getTimesContacted() {
		return timesContacted;
	}

	/**
	 * @param timesContacted the timesContacted to set
	 */
	public void setTimesContacted(int timesContacted) {
		this.timesContacted = timesContacted;
	}

	/**
	 * @return the isEmpty
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * @param isEmpty the isEmpty to set
	 */
	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	/**
	 * @return the phonenUmbers
	 */
	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}
	/**
	 * @param phonenUmbers the phonenUmbers to set
	 */
	public void setPhoneNumbers(List<String> phonenUmbers) {
		this.phoneNumbers = phonenUmbers;
	}
	
	public boolean isUserIsBlocked() {
		return userIsBlocked;
	}
	public void setUserIsBlocked(boolean userIsBlocked) {
		this.userIsBlocked = userIsBlocked;
	}
	
	public ParseObject getReportObj() {
		return reportObj;
	}
	public void setReportObj(ParseObject reportObj) {
		this.reportObj = reportObj;
	}
	
	public boolean isJustUnblocked() {
		return justUnblocked;
	}
	public void setJustUnblocked(boolean justUnblocked) {
		this.justUnblocked = justUnblocked;
	}
	
	public ParseGeoPoint getLocation() {
		return location;
	}
	
	public void setLocation(ParseGeoPoint location) {
		this.location = location;
	}

}
