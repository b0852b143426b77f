/*
 * Collects the library's view identifier constants in one class, each equal to its R.id entry, so
 * views can be looked up through ViewIds. Entries keep the R.id names unchanged, including mixed
 * naming styles such as camelCase and apponsor_ prefixes.
 */
package com.veldano.apponsor.client.lib;

/**
 * Gives stable names to view identifiers. The values come from R.id, so they follow the resources
 * whenever those are regenerated.
 */
public final class ViewIds
{
    /**
     * Entries up to btnCancel, along with registrationTitle, have names that match the register
     * screen layout and its approve and submit controls.
     */
    public static final int sponsorLogo = R.id.sponsorLogo;
    public static final int sponsorTextScroll = R.id.sponsorTextScroll;
    public static final int textSponsorText = R.id.textSponsorText;
    public static final int apponsor_register_activity_txtv_registrion_period = R.id.apponsor_register_activity_txtv_registrion_period;
    public static final int btnShowDataSet = R.id.btnShowDataSet;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int chkBoxApprove = R.id.chkBoxApprove;
    public static final int btnCancel = R.id.btnCancel;
    /**
     * Entries prefixed apponsor_wait_ are grouped together, as are the privacy policy ones that
     * follow.
     */
    public static final int apponsor_wait_imgv_logo = R.id.apponsor_wait_imgv_logo;
    public static final int apponsor_wait_txtv_home = R.id.apponsor_wait_txtv_home;
    public static final int apponsor_wait_progress_bar = R.id.apponsor_wait_progress_bar;
    public static final int apponsor_wait_txtv_msg_title = R.id.apponsor_wait_txtv_msg_title;
    public static final int apponsor_wait_txtv_msg_text = R.id.apponsor_wait_txtv_msg_text;
    public static final int scrollViewPrivacyPolicy = R.id.scrollViewPrivacyPolicy;
    public static final int textPrivacyPolicy = R.id.textPrivacyPolicy;
    public static final int btnPrivacyPolicyOk = R.id.btnPrivacyPolicyOk;
    /**
     * Column identifiers for a profile attribute list row.
     */
    public static final int apoProfAttrListRowColumnDiver = R.id.apoProfAttrListRowColumnDiver;
    public static final int apoProfAttrListRowColumnName = R.id.apoProfAttrListRowColumnName;
    public static final int apoProfAttrListRowColumnValue = R.id.apoProfAttrListRowColumnValue;
    public static final int registrationTitle = R.id.registrationTitle;
    /**
     * An identifier from R.id, separate from the menu resource identifier in MenuIds.
     */
    public static final int menu_privacy_policys = R.id.menu_privacy_policys;
}
