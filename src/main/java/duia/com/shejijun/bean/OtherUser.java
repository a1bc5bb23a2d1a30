/*
 * Maps a user record onto the database table "User" through xUtils annotations, where each
 * annotated field is stored in the column named by its @Column. The accessors store and return
 * values unchanged, with no checks. The int settings read 0 and the text fields null until they
 * are set. toString prints every mapped field, with string values in single quotes.
 */
package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name is given as "User" rather than taken from the class name, so renaming the class
 * does not change which table rows are read from or written to.
 */
@Table(name = "User")
public class OtherUser extends BaseEntityNoAuto{

	/**
	 * The column string, not the field name, decides where a value is stored. A field can be
	 * renamed safely, but changing a column string points the field at a column that existing rows
	 * do not use.
	 */
	@Column(column = "email")
    private String email;
	@Column(column = "password")
    private String password;
    /**
     * login3rds and the int fields after it are plain ints, so an absent value and 0 look the same
     * to callers.
     */
    @Column(column = "login3rds")
    private int login3rds;
    @Column(column = "username")
	private String username;
    @Column(column = "createtime")
	private String createtime;
    @Column(column = "picUrl")
	private String picUrl;
    @Column(column = "alarmtime")
	private String alarmtime;
    @Column(column = "alarmword")
	private int alarmword;
    @Column(column = "alarmplan")
	private int alarmplan;
    @Column(column = "alarmvoice")
	private int alarmvoice;
    @Column(column = "autocache")
	private int autocache;
    @Column(column = "allow3g")
	private int allow3g;
    @Column(column = "researchid")
	private int researchid;
    @Column(column = "alive")
	private int alive;
    /**
     * registDate and createtime are kept as strings and never parsed here, so their format is
     * whatever the caller writes.
     */
    @Column(column = "registDate")
	private String registDate;
    @Column(column = "picUrlMid")
	private String picUrlMid;
    @Column(column = "picUrlMin")
	private String picUrlMin;
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getLogin3rds() {
		return login3rds;
	}
	public void setLogin3rds(int login3rds) {
		this.login3rds = login3rds;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getAlarmtime() {
		return alarmtime;
	}
	public void setAlarmtime(String alarmtime) {
		this.alarmtime = alarmtime;
	}
	public int getAlarmword() {
		return alarmword;
	}
	public void setAlarmword(int alarmword) {
		this.alarmword = alarmword;
	}
	public int getAlarmplan() {
		return alarmplan;
	}
	public void setAlarmplan(int alarmplan) {
		this.alarmplan = alarmplan;
	}
	public int getAlarmvoice() {
		return alarmvoice;
	}
	public void setAlarmvoice(int alarmvoice) {
		this.alarmvoice = alarmvoice;
	}
	public int getAutocache() {
		return autocache;
	}
	public void setAutocache(int autocache) {
		this.autocache = autocache;
	}
	public int getAllow3g() {
		return allow3g;
	}
	public void setAllow3g(int allow3g) {
		this.allow3g = allow3g;
	}
	public int getResearchid() {
		return researchid;
	}
	public void setResearchid(int researchid) {
		this.researchid = researchid;
	}
	public int getAlive() {
		return alive;
	}
	public void setAlive(int alive) {
		this.alive = alive;
	}
	public String getRegistDate() {
		return registDate;
	}
	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}
	public String getPicUrlMid() {
		return picUrlMid;
	}
	public void setPicUrlMid(String picUrlMid) {
		this.picUrlMid = picUrlMid;
	}
	public String getPicUrlMin() {
		return picUrlMin;
	}
	public void setPicUrlMin(String picUrlMin) {
		this.picUrlMin = picUrlMin;
	}
	/**
	 * The output is prefixed with "User{", the table name, not the class name. picUrlMid and
	 * picUrlMin are printed right after picUrl, which differs from the order the fields are
	 * declared in.
	 */
	@Override
	public String toString() {
		return "User{" +
				"email='" + email + '\'' +
				", password='" + password + '\'' +
				", login3rds=" + login3rds +
				", username='" + username + '\'' +
				", createtime='" + createtime + '\'' +
				", picUrl='" + picUrl + '\'' +
				", picUrlMid='" + picUrlMid + '\'' +
				", picUrlMin='" + picUrlMin + '\'' +
				", alarmtime='" + alarmtime + '\'' +
				", alarmword=" + alarmword +
				", alarmplan=" + alarmplan +
				", alarmvoice=" + alarmvoice +
				", autocache=" + autocache +
				", allow3g=" + allow3g +
				", researchid=" + researchid +
				", alive=" + alive +
				", registDate='" + registDate + '\'' +
				'}';
	}



    
}
