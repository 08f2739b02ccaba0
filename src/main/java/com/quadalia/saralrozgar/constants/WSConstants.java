/*
 * Holds the remote service URLs as string constants, each built by joining a few host and
 * path-prefix pieces. The isProduction flag picks one of two values for each host and prefix, and
 * every URL built from those pieces follows that choice. The Java REST endpoints use BASE_URL +
 * SARAL, the PHP routes use BASE_URL_FOR_PHP + SARALPHP, and the wallet service uses
 * BASE_URL_MOBO. Interface fields are implicitly public static final, and these initializers are
 * constant expressions, so the compiler inlines the final strings into every class that reads
 * them; changing the flag means recompiling those classes too.
 */
package com.quadalia.saralrozgar.constants;

public interface WSConstants {
    /**
     * Compile-time switch: true selects the first operand of each ?: below, and false selects the
     * second.
     */
    boolean isProduction = true;

    /**
     * Written as two full literals instead of being built from BASE_URL and SARAL. In production
     * mode it equals BASE_URL + SARAL + "/rest/common/aboutUs", but in the other mode its path
     * keeps /PortalApp while SARAL becomes /PortalService, so it does not follow SARAL.
     */
    String URL_FOR_ABOUT_US = isProduction ? "https://www.jobs-portal.example/PortalApp/rest/common/aboutUs" : "http://203.0.113.10/PortalApp/rest/common/aboutUs";
    /**
     * Path prefix of the Java REST service, placed between the host and /rest/. For example, with
     * isProduction true the state-list constant becomes BASE_URL followed by
     * /PortalApp/rest/common/getStateList/.
     */
    String SARAL = isProduction ? "/PortalApp" : "/PortalService";
    /**
     * Empty in production, so PHP routes go straight from the host to /index.php; in the other
     * mode they gain the same /PortalService prefix that SARAL uses.
     */
    String SARALPHP = isProduction ? "" : "/PortalService";
    String BASE_URL = isProduction ? "https://www.jobs-portal.example" : "http://203.0.113.10";
    /**
     * NEW_BASE_URL and BASE_URL_FOR_PHP hold the same value as BASE_URL in both modes. Changing
     * only one of these hosts therefore moves only the endpoints built on it and leaves the rest
     * where they were.
     */
    String NEW_BASE_URL = isProduction ? "https://www.jobs-portal.example" : "http://203.0.113.10";
    String BASE_URL_FOR_PHP = isProduction ? "https://www.jobs-portal.example" : "http://203.0.113.10";
    /**
     * A separate host for the wallet service; in the non-production branch it is the same host as
     * BASE_URL.
     */
    String BASE_URL_MOBO = isProduction ? "https://www.mobomoney.in" : "http://203.0.113.10";
    /**
     * Both branches give the same value, so this prefix does not change with isProduction.
     */
    String WEB_DIRECTORY = isProduction ? "/api/PPSCore" : "/api/PPSCore";
    /**
     * Not switched by isProduction. The recharge and bill-payment URLs spell this same prefix as a
     * literal instead of using the constant, so changing it here does not reach them.
     */
    String WEB_DIRECTORY_MOBO = "/MoboMoney";
    /**
     * Every URL here is fixed when the class is initialized and takes no parameters, so any
     * request-specific part has to be added to the string by the code that uses it.
     */
    String URL_FOR_ADD_WEB_TRANSACTION = BASE_URL + SARAL + "/rest/common/addWebTransaction";

    String URL_FOR_GETTING_ALL_LOCATION_REQUEST = BASE_URL + SARAL + "/rest/common/getLocations";
    String URL_FOR_GETTING_COUNTRIES_REQUEST = BASE_URL + SARAL + "/rest/common/getCountryList";
    /**
     * Constants that end in a slash, like this one, are shaped so that a final path segment can be
     * appended; the ones without a trailing slash are complete as written.
     */
    String URL_FOR_GETTING_STATE_REQUEST = BASE_URL + SARAL + "/rest/common/getStateList/";
    String URL_FOR_GETTING_CITIES_REQUEST = BASE_URL + SARAL + "/rest/common/getCityList/";
    String URL_FOR_GETTING_INDUSTRY_TYPE_REQUEST = BASE_URL + SARAL + "/rest/common/getIndustryType";
    String URL_FOR_GETTING_EDUCATIONS_REQUEST = BASE_URL + SARAL + "/rest/common/getEducations";
    String URL_FOR_GETTING_LANGUAGES_REQUEST = BASE_URL + SARAL + "/rest/common/getLanguages";
    String URL_FOR_CHECKING_EMAIL_AVAILBILITY = BASE_URL + SARAL + "/rest/common/checkEmail/";
    String URL_FOR_CHECKING_MOBILE_AVAILBILITY = BASE_URL + SARAL + "/rest/common/checkMobile/";
    String URL_FOR_GETTING_JOB_CATEGORY_REQUEST = BASE_URL + SARAL + "/rest/common/getJobCategory";
    String URL_FOR_GETTING_JOB_TYPE_REQUEST = BASE_URL + SARAL + "/rest/common/getJobType";
    String URL_FOR_PROVIDER_COMPANY_TYPE = BASE_URL + SARAL + "/rest/common/getCompanyType/";
    String URL_FOR_VERIFYEMAIL = BASE_URL + SARAL + "/rest/common/verifyEmail";
    String URL_FOR_lOGIN_REQUEST = BASE_URL + SARAL + "/rest/user/login";
    String URL_FOR_lOGOUT_REQUEST = BASE_URL + SARAL + "/rest/user/logout";
    String URL_FOR_SEEKER_REGISTER_REQUEST = BASE_URL + SARAL + "/rest/user/seekerRegister";
    String URL_FOR_PROVIDER_REGISTRATION = BASE_URL + SARAL + "/rest/user/providerRegister";
    String URL_FOR_TEMP_REGISTRATION_REQUEST = BASE_URL + SARAL + "/rest/user/tempRegistration";
    String URL_FOR_VERIFYMOBILE = BASE_URL + SARAL + "/rest/common/verifyMobile/";
    String URL_FOR_MATCHING_JOBS_REQUEST = BASE_URL + SARAL + "/rest/seeker/matchedJobs";
    String URL_FOR_SAVE_JOB = BASE_URL + SARAL + "/rest/seeker/saveJob";
    String URL_FOR_SEARCH_JOB = BASE_URL + SARAL + "/rest/seeker/searchJob";
    String URL_FOR_SAVED_JOBS_REQUEST = BASE_URL + SARAL + "/rest/seeker/viewSavedJobs";
    String URL_FOR_APPLY_JOB = BASE_URL + SARAL + "/rest/seeker/applyJob";
    String URL_FOR_UPDATE_SEEKER = BASE_URL + SARAL + "/rest/user/updateSeeker";
    String URL_FOR_UPDATE_PROVIDER_PROFILE = BASE_URL + SARAL + "/rest/user/updateProvider";
    String URL_FOR_CHANGE_PASSWORD = BASE_URL + SARAL + "/rest/user/updatePassword";
    String URL_FOR_PROVIDER_POST_NEW_JOB = BASE_URL + SARAL + "/rest/provider/postJob";
    String URL_FOR_JOBS_RESPONSE = BASE_URL + SARAL + "/rest/provider/jobsResponses";
    String URL_FOR_APPLIED_JOBS_REQUEST = BASE_URL + SARAL + "/rest/seeker/appliedJobDetail";
    String URL_FOR_JOB_DETAILS = BASE_URL + SARAL + "/rest/seeker/jobDetails/";
    String URL_FOR_APPLIED_SEEKERS = BASE_URL + SARAL + "/rest/provider/appliedSeekers/";
    String URL_FOR_UPLOAD_DATA = BASE_URL + SARAL + "/rest/user/uploadProfile/";
    /**
     * PHP endpoints choose their action through the route query parameter, and the string already
     * contains "?", so any further parameters have to be joined with "&".
     */
    String URL_FOR_DELETE_UPLOAD_DATA = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/api/deleteUploadedDocs";
    String URL_FOR_VIEW_UPLOAD_DATA = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/api/viewUploadedDocs";
    String URL_FOR_VIEWED_PROFILE_MAP = BASE_URL + SARAL + "/rest/user/viewCvCount";
    String URL_FOR_VIEWINBOX_REQUEST = BASE_URL + SARAL + "/rest/common/viewInbox";
    String URL_FOR_VIEWMESSAGE_REQUEST = BASE_URL + SARAL + "/rest/common/viewMessage/";
    String URL_FOR_DELETEMESSAGE_REQUEST = BASE_URL + SARAL + "/rest/common/deleteMessage/";
    String URL_FOR_REPLY_MESSAGE = BASE_URL + SARAL + "/rest/common/replyMessage";
    String URL_FOR_JOB_EDIT_DETAILS = BASE_URL + SARAL + "/rest/provider/editJob/";
    String URL_FOR_MANAGE_NOTIFICATIONS_REQUEST = BASE_URL + SARAL + "/rest/seeker/viewNotifiedJobs";
    String URL_FOR_SAVE_JOB_NOTIFICATION = BASE_URL + SARAL + "/rest/seeker/saveJobNotification";
    String URL_FOR_UPDATE_NOTIFICATIONS_REQUEST = BASE_URL + SARAL + "/rest/seeker/updateNotifiedJobs";
    String URL_FOR_DASHBOARD_DATA = BASE_URL + SARAL + "/rest/user/getUserDetails";
    String URL_FOR_DELETE_SAVED_JOB_REQUEST = BASE_URL + SARAL + "/rest/seeker/discardSavedJobs";
    String URL_FOR_PROVIDER_ANALYTICS = BASE_URL + SARAL + "/rest/seeker/seekerAnalytics";
    String URL_FOR_ACCOUNTHISTORY = BASE_URL + SARAL + "/rest/common/accountHistory";
    String URL_FOR_ACCOUNT_HISTORY_APP = BASE_URL + SARAL + "/rest/common/accountHistoryApp";
    String URL_FOR_ORDER_SCRATCH_CARD = BASE_URL + SARAL + "/rest/user/orderScratchCards/";
    String URL_FOR_REFER = BASE_URL + SARAL + "/rest/user/referral/";

    //Related to new services for Jobs

    String URL_FOR_RECOMMANDED_JOB = BASE_URL + SARAL + "/rest/seeker/recommendedJobs";
    String URL_FOR_RATE_THIS_JOB = BASE_URL + SARAL + "/rest/seeker/addReviews";
    /**
     * Unlike the other slash-ended request constants, this one already carries its final path
     * segment.
     */
    String URL_FOR_GET_REVIEWS = BASE_URL + SARAL + "/rest/seeker/getReviews/2";
    String URL_FOR_ADD_JOBS_MESSENGER = BASE_URL + SARAL + "/rest/seeker/addMessenger";
    String URL_FOR_JOBS_MESSENGER = BASE_URL + SARAL + "/rest/seeker/myMessengers";
    String URL_FOR_DELETE_JOB_MESSENGER_REQUEST = BASE_URL + SARAL + "/rest/seeker/deleteMessenger/";
    String URL_FOR_JOBS_COUNT_MESSENGER = BASE_URL + SARAL + "/rest/seeker/messengerJobCount";
    String URL_FOR_UPDATE_JOBS_MESSENGER = BASE_URL + SARAL + "/rest/seeker/updateMessenger";
    /**
     * This resolves to exactly the same string as URL_FOR_PROVIDER_ANALYTICS, since both point at
     * /rest/seeker/seekerAnalytics.
     */
    String URL_FOR_SEEKER_ANALYTICS = BASE_URL + SARAL + "/rest/seeker/seekerAnalytics";
    String URL_FOR_RECRUITERSCONTACTED = BASE_URL + SARAL + "/rest/seeker/recruiterContactedDetailsApp";

    //end new services for jobs seeker


    //********************************** For Provider *****************************************************
    String URL_FOR_DASHBOARD_DATA_OF_RETAILER = BASE_URL + SARAL + "/rest/user/retailerDashboard";
    String URL_FOR_SARAL_SEEKER_REGISTER_BY_RETAILER = BASE_URL + SARAL + "/rest/user/scratchCardRegister";
    String URL_FOR_REMOVE_DRAFTED_JOBS = BASE_URL + SARAL + "/rest/provider/removeDraftedJobs/";
    String URL_FOR_JOBS_RESPONSE_DRAFT = BASE_URL + SARAL + "/rest/provider/draftedJobs";

    //************************** For Both ************************************************************************************
    String URL_FOR_GET_CURRENCY = BASE_URL + SARAL + "/rest/common/getCurrency";
    String URL_FOR_USAGE_PATTERN = BASE_URL + SARAL + "/rest/provider/usagePattern";
    String URL_FOR_GET_AGENT_REPORT = BASE_URL + SARAL + "/rest/provider/agentReport/";

    // Search candidate services
    String URL_FOR_FORGOT_PASSWORD_REQUEST = BASE_URL + SARAL + "/rest/common/forgot";
    String URL_FOR_SEARCH_CANDIDATE = BASE_URL + SARAL + "/rest/provider/searchCandidates";
    String URL_FOR_RECOMMENDED_SEEKER_REQUEST = BASE_URL + SARAL + "/rest/provider/recommendedSeekers";
    String URL_FOR_RECOMMENDED_SEEKER_RECOMMEND_REQUEST = BASE_URL + SARAL + "/rest/provider/seekerDetails/";
    String URL_FOR_SAVE_SEARCH = BASE_URL + SARAL + "/rest/provider/savedSearch";
    String URL_FOR_UPDATE_SAVE_SEARCH = BASE_URL + SARAL + "/rest/provider/updateSavedSearch";
    String URL_FOR_DISPLAY_SAVE_SEARCH = BASE_URL + SARAL + "/rest/provider/showSavedSearch";
    String URL_FOR_GET_SAVED_SEARCH_DATA = BASE_URL + SARAL + "/rest/provider/getSavedSearchData/";
    String URL_FOR_GET_PACKAGE_DATA = BASE_URL + SARAL + "/rest/user/getPackages";
    String URL_FOR_DELETE_SAVE_SEARCH = BASE_URL + SARAL + "/rest/provider/deleteSavedSearch/";

    // Manage folders services
    String URL_FOR_MANAGEFOLDER = BASE_URL + SARAL + "/rest/provider/manageFolder";
    String URL_FOR_SHOWFOLDER = BASE_URL + SARAL + "/rest/provider/showFolders";
    String URL_FOR_SHOWFOLDER_DATA = BASE_URL + SARAL + "/rest/provider/showFolderData/";
    String URL_FOR_ADDTOFOLDER = BASE_URL + SARAL + "/rest/provider/addToFolder";
    String URL_GET_RSAKEY = BASE_URL + SARAL + "/rest/common/getRSAkey";

    // Viewed profile services
    String URL_FOR_VIEWED_PROFILE_CV_DETAILS = BASE_URL + SARAL + "/rest/user/viewCvDetails";

    /**
     * A fixed external gateway address that isProduction does not affect, so it stays the same in
     * both modes.
     */
    String URL_FOR_PAYMENTGATE = "https://secure.ccavenue.com/transaction/initTrans";
    /**
     * Template, email-list and package routes all share the PHP host and SARALPHP prefix, so they
     * follow isProduction in the same way as the other index.php URLs.
     */
    String URL_FOR_NEWTEMPLATE = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/template/NewTemplate";
    String URL_FOR_TEMPLATELIST = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/template/TemplateList";
    String URL_FOR_VIEWTEMPLATE = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/template/ViewTemplate";
    String URL_FOR_EMIALLIST = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/api/EmailList";
    String URL_FOR_SEND_SMS_EMAIL = BASE_URL + SARAL + "/rest/common/sendSmsEmail";

    // category list
    String URL_FOR_GETCATEGORYLIST = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/packages/getcategorylist";

    // packages by category
    String URL_FOR_PACKAGELISTBYCATEGORY = BASE_URL_FOR_PHP + SARALPHP + "/index.php?route=api/packages/packagelistbycategory";

    // Mobomoney services
    String URL_TO_LOGIN_IN_MOBO = BASE_URL_MOBO + WEB_DIRECTORY + "/ws/authctrl/userlogin";
    /**
     * Built from BASE_URL_MOBO plus a literal path, without WEB_DIRECTORY; the login, registration
     * and fund-transfer URLs put WEB_DIRECTORY after the host instead.
     */
    String URL_FOR_PAYMENT_RECHARGE_MOBO = BASE_URL_MOBO + "/MoboMoney/WebServices/MobileTransService/Recharges";
    String URL_FOR_PAYMENT_BILLPAY_MOBO = BASE_URL_MOBO + "/MoboMoney/WebServices/MobileTransService/BillPayments";
    String URL_FOR_FASTTRACK_USER_MOBO_REGISTRATION_STEP1 = BASE_URL_MOBO + WEB_DIRECTORY + "/ws/subscriber/subRegistration/Step1";
    /**
     * In both modes WEB_DIRECTORY resolves to /api/PPSCore, so these three wallet URLs differ
     * between modes only in their host.
     */
    String URL_FOR_WALLET_TO_WALLET_MERCHANT_FUND_TRANSFER = BASE_URL_MOBO + WEB_DIRECTORY + "/ws/merchant/walletToWalletMerchantFundTransfer";
    //********************************** For Sub Users *****************************************************
    String URL_FOR_GET_SUB_USERS = BASE_URL + SARAL + "/rest/user/getSubUsers";
    String URL_FOR_UPDATE_SUB_USERS = BASE_URL + SARAL + "/rest/user/updateSubUser";
    /**
     * Like the other slash-ended constants, this one is shaped so that a final path segment can be
     * appended before the request is sent.
     */
    String URL_FOR_DELETE_SUB_USERS = BASE_URL + SARAL + "/rest/user/deleteSubUser/";
    String URL_FOR_VERIFY_EMAIL_PHONE = BASE_URL + SARAL + "/rest/user/contactVerified";
}
