/*
 * Wraps one received Tribe record from Parse as a serializable bean and reads its media, weather,
 * place, sender and group fields once, in the constructor. loadVideoToTempFile caches a video's
 * media bytes as an ".mp4" file named by the Parse id under the app's files "tmp" folder. It
 * reports the outcome through the listener set with setLoadVideoEndListener. getTempFilePath gives
 * that file's path, and deleteAllTempFileVideo clears the whole folder. The loading flag and the
 * listener are shared between the caller's thread and the download callback.
 */
package com.dranorex.app.bean;

import android.content.Context;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.ProgressCallback;
import com.dranorex.app.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Bean représentant une Tribe
 */
public class Tribe extends ParseAbs implements Serializable {

	/**
	 * Receives the outcome of loadVideoToTempFile. result is true when a usable temp file exists,
	 * and the Friendship passed to that call is handed back unchanged.
	 */
	public static interface LoadVideoEndListener {
		void done(boolean result, Friendship f, Tribe tribe);
	}
	
	private String city;
	private String region;
	private String country;
	private String urlMedia;
	private String urlPreviewImage;
	private int indMeteo;
	private int speed;
	private int temperature;
	/**
	 * Stays false unless both "code" and "temp" parse from the weather JSON, or setTemperature is
	 * called; getTemperature returns null while it is false.
	 */
	private boolean hasWeather = false;
	private boolean isSeen;
	private boolean isVideo;
	private String parseId;
	private String senderName;
	private String senderId;
	private String senderNumber;
	private String senderProfilePicture;
	
	private String groupFriendshipId;
	
	/**
	 * Set to false only when the record has no "place" object. A place object with missing keys
	 * still leaves it true.
	 */
	private boolean shouldDisplayMetadata;
	
	private boolean isPreloaded = false;

	private ParseObject parseObject;
	
	private ParseGeoPoint location;
	
	/**
	 * True from the start of loadVideoToTempFile until its cached-file check or download callback
	 * finishes.
	 */
	private boolean isLoading = false;
	
	private LoadVideoEndListener loadVideoEndListener;
	

	/**
	 * Fields absent from the Parse object keep Java defaults: null strings, 0 numbers, false
	 * flags.
	 */
	public Tribe(ParseObject obj) {
		shouldDisplayMetadata = true;
		
		this.parseObject = obj;
		this.isSeen = obj.getBoolean("isSeen");
		this.isVideo = obj.getBoolean("isVideo");
		this.parseId = obj.getObjectId();
		this.urlMedia = obj.getParseFile("media") != null ? obj
				.getParseFile("media").getUrl() : null;
		this.urlPreviewImage = obj.getParseFile("previewImage") != null ? obj
				.getParseFile("previewImage").getUrl() : null;
		this.speed = obj.getInt("speed");
		parseAbs(obj);
		
		this.location = obj.getParseGeoPoint("location");

		if (obj.getJSONObject("weather") != null) {
			JSONObject weo = obj.getJSONObject("weather");
			try {
				// If "code" parses but "temp" throws, indMeteo keeps the code while hasWeather
				// stays false.
				this.indMeteo = weo.getInt("code");
				this.temperature = weo.getInt("temp");
				this.hasWeather = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (obj.getJSONObject("place") != null) {
			JSONObject plo = obj.getJSONObject("place");
			try {
				// Keys are read in order, so a missing "country" leaves city set and country and
				// region null.
				this.city = plo.getString("city");
				this.country = plo.getString("country");
				this.region = plo.getString("region");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			shouldDisplayMetadata = false;
		}

		// Sender fields stay null when there is no sender, so callers must handle null names and
		// ids.
		if (obj.getParseUser("sender") != null) {
			ParseUser received = obj.getParseUser("sender");
			this.senderId = received.getObjectId();
			this.senderNumber = received.getUsername();
			this.senderName = received.getString("displayName");
			this.senderProfilePicture = received.getParseFile("profilePicture") != null ? received
				.getParseFile("profilePicture").getUrl() : null;
		}
		
		if (obj.get("group") != null) {
			// The group field is cast to ParseObject and only its object id is kept.
			this.groupFriendshipId = ((ParseObject)obj.get("group")).getObjectId();
		}

	}

	/**
	 * @return the senderName
	 */
	public String getSenderName() {
		return senderName;
	}

	/**
	 * @param senderName the senderName to set
	 */
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * @return the parseId
	 */
	public String getParseId() {
		return parseId;
	}

	/**
	 * @param parseId
	 *            the parseId to set
	 */
	public void setParseId(String parseId) {
		this.parseId = parseId;
	}

	/**
	 * @return the createdAt
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return the updatedAt
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public boolean isSeen() {
		return isSeen;
	}

	public void setIsSeen(boolean isSeen) {
		this.isSeen = isSeen;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public String getUrlMedia() {
		return urlMedia;
	}

	public void setUrlMedia(String urlMedia) {
		this.urlMedia = urlMedia;
	}

	public String getUrlPreviewImage() {
		return urlPreviewImage;
	}

	public void setUrlPreviewImage(String urlPreviewImage) {
		this.urlPreviewImage = urlPreviewImage;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getTemperature() {
		// The stored value is Fahrenheit and is returned as rounded Celsius. For example, 68 gives
		// (68 - 32) / 1.8 = 20, shown as "20°". A Tribe without weather gives null.
		if (!hasWeather) return null;
		return Math.round((temperature - 32) / 1.8) + "°";
	}

	/**
	 * Also marks the weather as present, so getTemperature stops returning null.
	 */
	public void setTemperature(int temperature) {
		this.temperature = temperature;
		this.hasWeather = true;
	}

	public int getIndMeteo() {
		return indMeteo;
	}

	public void setIndMeteo(int indMeteo) {
		this.indMeteo = indMeteo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isPreloaded() {
		return isPreloaded;
	}

	public void setIsPreloaded(boolean isPreloaded) {
		this.isPreloaded = isPreloaded;
	}

	public String getTmpVideoFilename() {
		// The name depends only on parseId, so Tribes with the same id share one temp file.
		return this.parseId + ".mp4";
	}
	
	/**
	 * Does nothing for non-video Tribes, and the listener is not called in that case. The listener
	 * must be set beforehand, because the cached case calls it synchronously on this thread.
	 */
	public void loadVideoToTempFile(final Context context,  final Friendship friendship) {
		if (!this.isVideo()) {
			return;
		} else {
			this.isLoading = true;
			File tmp = new File(context.getFilesDir() + "/tmp/");
			File tmpVideoFile = new File(tmp, this.getTmpVideoFilename());
			
			if (tmpVideoFile.exists()) {
				// A zero-length file is treated as not cached and is downloaded again.
				if (tmpVideoFile.length() > 0) {
					this.isLoading = false;
					
					if (this.loadVideoEndListener != null) {
						this.loadVideoEndListener.done(true, friendship, Tribe.this);
					}
					
					return;
				}
			}
			
			
			this.parseObject.getParseFile("media")
			.getDataInBackground(new GetDataCallback() {

				@Override
				public void done(byte[] data, ParseException e) {
					boolean result = false;
					if (e == null) {
						FileOutputStream outputStream = null;
						try {
							// Creates only the final "tmp" level; the app files directory above it
							// is expected to exist.
							File tmp = new File(context.getFilesDir() + "/tmp/");
							
							if (!tmp.exists()) {
								tmp.mkdir();
							}
							
							File tmpVideoFile = new File(tmp, 
							        Tribe.this.getTmpVideoFilename());
							
							// an already existing file is kept when it holds the whole media
							if (!tmpVideoFile.exists() || tmpVideoFile.length() != data.length) {
								// Marks the file for deletion when the virtual machine exits, so
								// the cache is temporary.
								tmpVideoFile.deleteOnExit();
								outputStream = new FileOutputStream(tmpVideoFile);
								outputStream.write(data);
							}

							System.out.println("TRIBE RECEIVED : "+ tmpVideoFile.getAbsolutePath());
							
							// Also reached when an existing file of matching length was kept
							// without writing.
							result = true;
							
						} catch (Exception f) {
							L.e(">> ERROR : loadVideoToTempFile e="+f.getMessage());
							f.printStackTrace();
						} finally {
							try {
								if (outputStream != null) {
									outputStream.close();
								}
							} catch (Exception ignd) {
								ignd.printStackTrace();
							}
						}

					} else {
						L.e(">> ERROR PARSE : loadVideoToTempFile");
					}
					
					// Runs on every path, success or failure, so the listener always gets exactly
					// one call per download.
					isLoading = false;
					
					if (loadVideoEndListener != null) {
						loadVideoEndListener.done(result, friendship, Tribe.this);
					}
					
				}
			}, new ProgressCallback(){

				@Override
				public void done(Integer percentDone) {
				}});
		}
	}
	/**
	 * Only builds the path; the file may not exist yet.
	 */
	public String getTempFilePath(final Context context) {
		File tmp = new File(context.getFilesDir() + "/tmp/");
		File tmpFile = new File(tmp, this.getTmpVideoFilename());
		
		return tmpFile.getAbsolutePath();
	}
	
	/**
	 * Returns true only when the folder has at least one entry and every delete succeeds. An empty
	 * or missing folder gives false. A non-empty subdirectory fails to delete and makes the result
	 * false.
	 */
	public static boolean deleteAllTempFileVideo(final Context context) {
		File tmp = new File(context.getFilesDir() + "/tmp/");
		if (tmp.isDirectory()) {
			 String[] children = tmp.list();
			 boolean deleted = children.length>0;
			 for (int i = 0; i < children.length; i++) {
				 // The non-short-circuit & still attempts every delete after a failure: with three
				 // files where the second fails, all three are tried and false is returned.
				 deleted = deleted & new File(tmp, children[i]).delete();
			 }
			 
			 return deleted;
		}
		
		return false;
		
	}

	public LoadVideoEndListener getLoadVideoEndListener() {
		return loadVideoEndListener;
	}

	public void setLoadVideoEndListener(LoadVideoEndListener loadVideoEndListener) {
		this.loadVideoEndListener = loadVideoEndListener;
	}

	public boolean isShouldDisplayMetadata() {
		return shouldDisplayMetadata;
	}

	public void setShouldDisplayMetadata(boolean shouldDisplayMetadata) {
		this.shouldDisplayMetadata = shouldDisplayMetadata;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderNumber() {
		return senderNumber;
	}

	public void setSenderNumber(String senderNumber) {
		this.senderNumber = senderNumber;
	}

	public String getSenderProfilePicture() {
		return senderProfilePicture;
	}

	public void setSenderProfilePicture(String senderProfilePicture) {
		this.senderProfilePicture = senderProfilePicture;
	}

	public ParseGeoPoint getLocation() {
		return location;
	}

	public void setLocation(ParseGeoPoint location) {
		this.location = location;
	}

	public String getGroupFriendshipId() {
		return groupFriendshipId;
	}

	public void setGroupFriendshipId(String groupFriendshipId) {
		this.groupFriendshipId = groupFriendshipId;
	}
	
	
}
