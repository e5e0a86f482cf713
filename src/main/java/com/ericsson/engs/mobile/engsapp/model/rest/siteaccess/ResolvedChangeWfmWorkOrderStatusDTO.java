package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/*
 * ResolvedChangeWfmWorkOrderStatusDTO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResolvedChangeWfmWorkOrderStatusDTO extends ChangeWfmWorkOrderStatusDTO {
	/**
	 * A fixed id keeps earlier serialized instances readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Boolean wrapper lets an absent value stay null, distinct from false. Callers must
	 * null-check before unboxing.
	 */
	private Boolean disableCheckList;

	/**
	 * These are plain strings with no check here against any fixed set of values. Each stays null
	 * when absent from the input.
	 */
	private String resolutionType;
	private String resolutionCode;
	private String closeCode;
	private String faultType;
	private String exclusionCause;
	private String rootCause;
	private String subRootCause;
	private String others;
	private String solutionReport;

	/**
	 * @return the disableCheckList
	 */
	public Boolean getDisableCheckList() {
		// May return null when the flag was never set or was missing from JSON.
		return disableCheckList;
	}

	/**
	 * @param disableCheckList the disableCheckList to set
	 */
	public void setDisableCheckList(Boolean disableCheckList) {
		this.disableCheckList = disableCheckList;
	}

	/**
	 * @return the resolutionType
	 */
	public String getResolutionType() {
		return resolutionType;
	}

	/**
	 * @param resolutionType the resolutionType to set
	 */
	public void setResolutionType(String resolutionType) {
		this.resolutionType = resolutionType;
	}

	/**
	 * @return the resolutionCode
	 */
	public String getResolutionCode() {
		return resolutionCode;
	}

	/**
	 * @param resolutionCode the resolutionCode to set
	 */
	public void setResolutionCode(String resolutionCode) {
		this.resolutionCode = resolutionCode;
	}

	/**
	 * @return the closeCode
	 */
	public String getCloseCode() {
		return closeCode;
	}

	/**
	 * @param closeCode the closeCode to set
	 */
	public void setCloseCode(String closeCode) {
		this.closeCode = closeCode;
	}

	/**
	 * @return the faultType
	 */
	public String getFaultType() {
		return faultType;
	}

	/**
	 * @param faultType the faultType to set
	 */
	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	/**
	 * @return the exclusionCause
	 */
	public String getExclusionCause() {
		return exclusionCause;
	}

	/**
	 * @param exclusionCause the exclusionCause to set
	 */
	public void setExclusionCause(String exclusionCause) {
		this.exclusionCause = exclusionCause;
	}

	/**
	 * @return the rootCause
	 */
	public String getRootCause() {
		return rootCause;
	}

	/**
	 * @param rootCause the rootCause to set
	 */
	public void setRootCause(String rootCause) {
		this.rootCause = rootCause;
	}

	/**
	 * @return the subRootCause
	 */
	public String getSubRootCause() {
		return subRootCause;
	}

	/**
	 * @param subRootCause the subRootCause to set
	 */
	public void setSubRootCause(String subRootCause) {
		this.subRootCause = subRootCause;
	}

	/**
	 * @return the others
	 */
	public String getOthers() {
		return others;
	}

	/**
	 * @param others the others to set
	 */
	public void setOthers(String others) {
		this.others = others;
	}

	/**
	 * @return the solutionReport
	 */
	public String getSolutionReport() {
		return solutionReport;
	}

	/**
	 * @param solutionReport the solutionReport to set
	 */
	public void setSolutionReport(String solutionReport) {
		this.solutionReport = solutionReport;
	}

}
