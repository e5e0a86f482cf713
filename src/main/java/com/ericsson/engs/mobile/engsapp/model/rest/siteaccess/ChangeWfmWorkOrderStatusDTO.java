/*
 * Request body naming a work order by site and NOC reference id together with WFM login
 * credentials, read and written by Jackson through the getters and setters with unknown properties
 * ignored. ReasonAndCommentChangeWfmWorkOrderStatusDTO extends it and reuses its toString.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/*
 * ChangeWfmWorkOrderStatusDTO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeWfmWorkOrderStatusDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String site;
	private String nocRefId;
	/**
	 * The WFM credentials, not the app login.
	 */
	private String username;
	/**
	 * A plain String that Jackson writes through getPassword like any other field; only toString
	 * leaves it out.
	 */
	private String password;

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getNocRefId() {
		return nocRefId;
	}

	public void setNocRefId(String nocRefId) {
		this.nocRefId = nocRefId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Excluding by field name means a renamed password field would appear in logs until the string
	 * here is changed as well.
	 */
	@Override
	public String toString() {
		// Lists the fields of the subclasses too; the password is left out of the logs.
		return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.setExcludeFieldNames("password").toString();
	}
}
