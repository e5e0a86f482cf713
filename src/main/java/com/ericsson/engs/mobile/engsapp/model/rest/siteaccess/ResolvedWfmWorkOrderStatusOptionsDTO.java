package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/*
 * ResolvedWfmWorkOrderStatusOptionsDTO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResolvedWfmWorkOrderStatusOptionsDTO implements Serializable {
	/**
	 * A fixed id keeps earlier serialized instances readable after recompiling. Unknown JSON
	 * fields are ignored, so extra server fields do not break parsing.
	 */
	private static final long serialVersionUID = 6717381811975043936L;

	/**
	 * Lists are stored and returned as the same references, never copied. Changing a list obtained
	 * from a getter changes this object, and each list is null when absent from JSON.
	 */
	private List<String> resolutionTypeOptionList;

	private List<String> resolutionCodeOptionList;
	private List<String> closeCodeOptionList;

	private List<String> faultTypeOptionList;
	private List<String> exclusionCauseOptionList;
	private List<String> rootCauseOptionList;

	/**
	 * There are no option lists for subRootCause or solutionReport, unlike the fields in
	 * ResolvedChangeWfmWorkOrderStatusDTO.
	 */
	private List<String> othersOptionList;

	/**
	 * @return the resolutionTypeOptionList
	 */
	public List<String> getResolutionTypeOptionList() {
		return resolutionTypeOptionList;
	}

	/**
	 * @param resolutionTypeOptionList the resolutionTypeOptionList to set
	 */
	public void setResolutionTypeOptionList(List<String> resolutionTypeOptionList) {
		this.resolutionTypeOptionList = resolutionTypeOptionList;
	}

	/**
	 * @return the resolutionCodeOptionList
	 */
	public List<String> getResolutionCodeOptionList() {
		return resolutionCodeOptionList;
	}

	/**
	 * @param resolutionCodeOptionList the resolutionCodeOptionList to set
	 */
	public void setResolutionCodeOptionList(List<String> resolutionCodeOptionList) {
		this.resolutionCodeOptionList = resolutionCodeOptionList;
	}

	/**
	 * @return the closeCodeOptionList
	 */
	public List<String> getCloseCodeOptionList() {
		return closeCodeOptionList;
	}

	/**
	 * @param closeCodeOptionList the closeCodeOptionList to set
	 */
	public void setCloseCodeOptionList(List<String> closeCodeOptionList) {
		this.closeCodeOptionList = closeCodeOptionList;
	}

	/**
	 * @return the faultTypeOptionList
	 */
	public List<String> getFaultTypeOptionList() {
		return faultTypeOptionList;
	}

	/**
	 * @param faultTypeOptionList the faultTypeOptionList to set
	 */
	public void setFaultTypeOptionList(List<String> faultTypeOptionList) {
		this.faultTypeOptionList = faultTypeOptionList;
	}

	/**
	 * @return the exclusionCauseOptionList
	 */
	public List<String> getExclusionCauseOptionList() {
		return exclusionCauseOptionList;
	}

	/**
	 * @param exclusionCauseOptionList the exclusionCauseOptionList to set
	 */
	public void setExclusionCauseOptionList(List<String> exclusionCauseOptionList) {
		this.exclusionCauseOptionList = exclusionCauseOptionList;
	}

	/**
	 * @return the rootCauseOptionList
	 */
	public List<String> getRootCauseOptionList() {
		return rootCauseOptionList;
	}

	/**
	 * @param rootCauseOptionList the rootCauseOptionList to set
	 */
	public void setRootCauseOptionList(List<String> rootCauseOptionList) {
		this.rootCauseOptionList = rootCauseOptionList;
	}

	/**
	 * @return the othersOptionList
	 */
	public List<String> getOthersOptionList() {
		return othersOptionList;
	}

	/**
	 * @param othersOptionList the othersOptionList to set
	 */
	public void setOthersOptionList(List<String> othersOptionList) {
		this.othersOptionList = othersOptionList;
	}

	@Override
	public String toString() {
		// Prints every list by reflection, so new fields appear without changes here.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
