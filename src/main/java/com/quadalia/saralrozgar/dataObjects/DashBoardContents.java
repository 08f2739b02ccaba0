/*
 * Collects, in one Serializable object, a user's account, profile, company and dashboard counter
 * values. These include seeker counters such as profile views, recommended and applied jobs,
 * provider counters such as jobs posted and remaining profiles, personal, passport and company
 * details, upload counts, and two lists of upload info and social-media entries. Almost every
 * value is a String; only user type, company industry, the overseas and India flags and the upload
 * counts are ints, and the landline is a long. Serializing an instance succeeds only if the
 * entries in its two lists are serializable too, because ArrayList writes out each element.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.io.Serializable;
import java.util.ArrayList;

public class DashBoardContents implements Serializable {

    /**
     * Counter-like values such as profileViewCount, recommdJobs and appliedJobs are kept as
     * strings, so callers must parse them before doing arithmetic, and null means the value was
     * never set.
     */
    private String userName;
    private String address;
    private String profileStrength;
    private String profileViewCount;
    private String recommdJobs;
    private String appliedJobs;
    private String recruitersContacted;

    private String email;
    private String mobileNumber;
    private String emailVerified;
    private String mobileVerified;
    private String userStatus;

    /**
     * Starts as an empty list rather than null, so callers can iterate it straight away. It only
     * grows, one entry per call to setmSeekerProfileUploadInfoList, and nothing in this class
     * removes entries.
     */
    private ArrayList<SeekerProfileUploadInfoListHolder> mSeekerProfileUploadInfoList = new ArrayList<>();

    private String fullName;
    private String packImageUrl;


    /**
     * The three upload counts are ints and default to 0 when never set. A stored 0 therefore looks
     * the same as a count that was never supplied.
     */
    public int getSeekerCertificateUploadCount() {
        return seekerCertificateUploadCount;
    }

    public void setSeekerCertificateUploadCount(int seekerCertificateUploadCount) {
        this.seekerCertificateUploadCount = seekerCertificateUploadCount;
    }

    public int getProviderCertificateUploadCount() {
        return providerCertificateUploadCount;
    }

    public void setProviderCertificateUploadCount(int providerCertificateUploadCount) {
        this.providerCertificateUploadCount = providerCertificateUploadCount;
    }

    public int getProviderVideoUploadCount() {
        return providerVideoUploadCount;
    }

    public void setProviderVideoUploadCount(int providerVideoUploadCount) {
        this.providerVideoUploadCount = providerVideoUploadCount;
    }

    public String getSeekerCardHolders() {
        return seekerCardHolders;
    }

    public void setSeekerCardHolders(String seekerCardHolders) {
        this.seekerCardHolders = seekerCardHolders;
    }

    public String getCardRegistered() {
        return cardRegistered;
    }

    public void setCardRegistered(String cardRegistered) {
        this.cardRegistered = cardRegistered;
    }



    /**
     * These three counts are public and also have getters and setters, so other code can change
     * them through direct field writes that skip the setters.
     */
    public int seekerCertificateUploadCount;
    public int providerCertificateUploadCount;
    public int providerVideoUploadCount;
    /**
     * userType is an int, while mUserTypeNumber further down is a separate String. They are set
     * independently, and nothing here keeps the two in step.
     */
    private int userType;
    private String cardRegistered;
    private String seekerCardHolders;
    private String mUserTypeNumber;

    private String mCurrentEmployer;
    private String mCity;
    private String mCurrentState;

    private String mPassportNumber;

    private String mPassportValidityTill;

    /**
     * mPassportValidityTill and mValidityTill are separate fields with separate accessors, so
     * setting one leaves the other as it was.
     */
    public String getmPassportValidityTill() {
        return mPassportValidityTill;
    }

    public void setmPassportValidityTill(String mPassportValidityTill) {
        this.mPassportValidityTill = mPassportValidityTill;
    }



    public String getmUserTypeNumber() {
        return mUserTypeNumber;
    }

    public void setmUserTypeNumber(String mUserTypeNumber) {
        this.mUserTypeNumber = mUserTypeNumber;
    }

    public String getmCurrentEmployer() {
        return mCurrentEmployer;
    }

    public void setmCurrentEmployer(String mCurrentEmployer) {
        this.mCurrentEmployer = mCurrentEmployer;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmCurrentState() {
        return mCurrentState;
    }

    public void setmCurrentState(String mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public String getmPassportNumber() {
        return mPassportNumber;
    }

    public void setmPassportNumber(String mPassportNumber) {
        this.mPassportNumber = mPassportNumber;
    }

    /**
     * Like the other String fields, merchantId is null until setMerchantId is called; its
     * accessors are at the end of the class.
     */
    private String merchantId;

    public String getmAge() {
        return mAge;
    }

    public void setmAge(String mAge) {
        this.mAge = mAge;
    }

    private String mAge;

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    private String mGender;

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    private String mCountry;

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    private String mState;

    public String getmZipCode() {
        return mZipCode;
    }

    public void setmZipCode(String mZipCode) {
        this.mZipCode = mZipCode;
    }

    private String mZipCode;

    public String getmSSN() {
        return mSSN;
    }

    public void setmSSN(String mSSN) {
        this.mSSN = mSSN;
    }

    private String mSSN;

    public String getmEducationQualification() {
        return mEducationQualification;
    }

    public void setmEducationQualification(String mEducationQualification) {
        this.mEducationQualification = mEducationQualification;
    }

    private String mEducationQualification;

    public String getmYearsOfExperience() {
        return mYearsOfExperience;
    }

    public void setmYearsOfExperience(String mYearsOfExperience) {
        this.mYearsOfExperience = mYearsOfExperience;
    }

    private String mYearsOfExperience;

    public String getmCurrentLocation() {
        return mCurrentLocation;
    }

    public void setmCurrentLocation(String mCurrentLocation) {
        this.mCurrentLocation = mCurrentLocation;
    }

    private String mCurrentLocation;

    public String getmPreferredLocation() {
        return mPreferredLocation;
    }

    public void setmPreferredLocation(String mPreferredLocation) {
        this.mPreferredLocation = mPreferredLocation;
    }

    private String mPreferredLocation;

    public String getmIndustryType() {
        return mIndustryType;
    }

    public void setmIndustryType(String mIndustryType) {
        this.mIndustryType = mIndustryType;
    }

    private String mIndustryType;

    public String getmCurrentSalary() {
        return mCurrentSalary;
    }

    public void setmCurrentSalary(String mCurrentSalary) {
        this.mCurrentSalary = mCurrentSalary;
    }

    private String mCurrentSalary;

    public String getmExpectedSalary() {
        return mExpectedSalary;
    }

    public void setmExpectedSalary(String mExpectedSalary) {
        this.mExpectedSalary = mExpectedSalary;
    }

    private String mExpectedSalary;

    public String getmCurrentDesignation() {
        return mCurrentDesignation;
    }

    public void setmCurrentDesignation(String mCurrentDesignation) {
        this.mCurrentDesignation = mCurrentDesignation;
    }

    private String mCurrentDesignation;

    public String getmJobCategory() {
        return mJobCategory;
    }

    public void setmJobCategory(String mJobCategory) {
        this.mJobCategory = mJobCategory;
    }

    private String mJobCategory;

    public String getmWorkOverseas() {
        return mWorkOverseas;
    }

    public void setmWorkOverseas(String mWorkOverseas) {
        this.mWorkOverseas = mWorkOverseas;
    }

    private String mWorkOverseas;

    public String getmPreferredCountry() {
        return mPreferredCountry;
    }

    public void setmPreferredCountry(String mPreferredCountry) {
        this.mPreferredCountry = mPreferredCountry;
    }

    private String mPreferredCountry;

    public String getmHasPassport() {
        return mHasPassport;
    }

    public void setmHasPassport(String mHasPassport) {
        this.mHasPassport = mHasPassport;
    }

    private String mHasPassport;

    public String getmValidityTill() {
        return mValidityTill;
    }

    public void setmValidityTill(String mValidityTill) {
        this.mValidityTill = mValidityTill;
    }

    private String mValidityTill;

    /**
     * The getter is named getIssuedOn and the setter setMissuedOn, yet both work on missuedOn.
     * Code that pairs accessors by matching names will not treat them as one property.
     */
    public String getIssuedOn() {
        return missuedOn;
    }

    public void setMissuedOn(String missuedOn) {
        this.missuedOn = missuedOn;
    }

    private String missuedOn;

    public String getmLanguageProficiency() {
        return mLanguageProficiency;
    }

    public void setmLanguageProficiency(String mLanguageProficiency) {
        this.mLanguageProficiency = mLanguageProficiency;
    }

    private String mLanguageProficiency;

    private String recommendedSeekers;
    private String candidateResponse;
    private String viewedProfiles;
    private String jobPosted;
    private String remainProfiles;
    private String remainPosting;
    /**
     * companyIndustry is an int that defaults to 0 when never set, unlike companyName and
     * companyProfile, which stay null.
     */
    private int companyIndustry;
    private String companyName;
    private String companyProfile;
    private String areaCode;
    /**
     * landLineNumber is a long, so any leading zero in the digits is lost when a number is stored
     * (for example, 0221234 is kept as 221234), while areaCode stays a String and keeps its
     * characters as given.
     */
    private long landLineNumber;
    private String designation;
    /**
     * isOverseas, isIndian, indiaType and overseasType are plain ints with no range check.
     * Whatever value a setter receives is stored, and all four default to 0.
     */
    private int isOverseas;
    private int isIndian;
    private int indiaType;
    private int overseasType;
    /**
     * Starts empty, but unlike the upload-info list its setter replaces the whole list with the
     * one passed in. Passing null therefore makes getSocialMediaList return null afterwards.
     */
    private ArrayList<SocialMediaListDataHolder> socialMediaList = new ArrayList<>();

    /**
     * Leaves every String null, every number 0 and both lists empty; callers fill the object in
     * through the setters.
     */
    public DashBoardContents() {
    }

    /**
     * Sets only the nine seeker summary values and leaves everything else at its default. The
     * parameter order (email and mobileNumber come before profileStrength) differs from the field
     * declaration order, so arguments must follow this signature.
     */
    public DashBoardContents(String userName, String address, String email, String mobileNumber, String profileStrength,
                             String profileViewCount, String recommdJobs, String appliedJobs, String recruitersContacted) {

        this.userName = userName;
        this.address = address;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.profileStrength = profileStrength;
        this.profileViewCount = profileViewCount;
        this.recommdJobs = recommdJobs;
        this.appliedJobs = appliedJobs;
        this.recruitersContacted = recruitersContacted;
    }

    public String getPackImageUrl() {
        return packImageUrl;
    }

    public void setPackImageUrl(String packImageUrl) {
        this.packImageUrl = packImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfileStrength() {
        return profileStrength;
    }

    public void setProfileStrength(String profileStrength) {
        this.profileStrength = profileStrength;
    }

    public String getProfileViewCount() {
        return profileViewCount;
    }

    public void setProfileViewCount(String profileViewCount) {
        this.profileViewCount = profileViewCount;
    }

    public String getRecommdJobs() {
        return recommdJobs;
    }

    public void setRecommdJobs(String recommdJobs) {
        this.recommdJobs = recommdJobs;
    }

    public String getAppliedJobs() {
        return appliedJobs;
    }

    public void setAppliedJobs(String appliedJobs) {
        this.appliedJobs = appliedJobs;
    }

    public String getRecruitersContacted() {
        return recruitersContacted;
    }

    public void setRecruitersContacted(String recruitersContacted) {
        this.recruitersContacted = recruitersContacted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(String mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this object.
     */
    public ArrayList<SeekerProfileUploadInfoListHolder> getmSeekerProfileUploadInfoList() {
        return mSeekerProfileUploadInfoList;
    }

    // Appends one entry to the list instead of replacing it
    public void setmSeekerProfileUploadInfoList(SeekerProfileUploadInfoListHolder mSeekerProfileUploadInfoList) {
        this.mSeekerProfileUploadInfoList.add(mSeekerProfileUploadInfoList);
    }

    public String getRecommendedSeekers() {
        return recommendedSeekers;
    }

    public void setRecommendedSeekers(String recommendedSeekers) {
        this.recommendedSeekers = recommendedSeekers;
    }

    public String getCandidateResponse() {
        return candidateResponse;
    }

    public void setCandidateResponse(String candidateResponse) {
        this.candidateResponse = candidateResponse;
    }

    public String getViewedProfiles() {
        return viewedProfiles;
    }

    public void setViewedProfiles(String viewedProfiles) {
        this.viewedProfiles = viewedProfiles;
    }

    public String getJobPosted() {
        return jobPosted;
    }

    public void setJobPosted(String jobPosted) {
        this.jobPosted = jobPosted;
    }

    public String getRemainProfiles() {
        return remainProfiles;
    }

    public void setRemainProfiles(String remainProfiles) {
        this.remainProfiles = remainProfiles;
    }

    public String getRemainPosting() {
        return remainPosting;
    }

    public void setRemainPosting(String remainPosting) {
        this.remainPosting = remainPosting;
    }

    /**
     * Returns 0 when setUserType was never called, the int default.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Returns 0 when no landline was set, since the field is a primitive long.
     */
    public long getLandLineNumber() {
        return landLineNumber;
    }

    public void setLandLineNumber(long landLineNumber) {
        this.landLineNumber = landLineNumber;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(int companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    public int getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    public int getIsIndian() {
        return isIndian;
    }

    public void setIsIndian(int isIndian) {
        this.isIndian = isIndian;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getIndiaType() {
        return indiaType;
    }

    public void setIndiaType(int indiaType) {
        this.indiaType = indiaType;
    }

    public int getOverseasType() {
        return overseasType;
    }

    public void setOverseasType(int overseasType) {
        this.overseasType = overseasType;
    }


    public ArrayList<SocialMediaListDataHolder> getSocialMediaList() {
        return socialMediaList;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setSocialMediaList(ArrayList<SocialMediaListDataHolder> socialMediaList) {
        this.socialMediaList = socialMediaList;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
