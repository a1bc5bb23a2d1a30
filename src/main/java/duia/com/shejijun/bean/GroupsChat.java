/*
 * Response holder for a group chat lookup. success and message report the outcome, and groupAdmin
 * nests the user type and a tree of groups: province, then city, then group id with its member
 * count. All four nested classes are non-static inner classes, so each instance needs an enclosing
 * GroupsChat.
 */
package duia.com.shejijun.bean;

import java.util.List;

/**
 * 组织聊天javabean
 *
 */
public class GroupsChat {

	//success : 分类字段说明:
	//0: 服务器异常
	//1: 正常返回结果信息
	//2: 用户所属组不存在
	//3: 参数不对
	//4: 无根据coursename找到相应组
	//5: 用户未登录
	public GroupAdmin groupAdmin;
	/**
	 * One of the codes 0 to 5 listed above; 1 is the normal-result code.
	 */
	public int success;
	public String message;
	public void setSuccess(int success){
		this.success = success;
	}
	public void setMessage(String message){
		this.message = message;
	}
	public GroupAdmin getGroupAdmin() {
		return groupAdmin;
	}
	public void setGroupAdmin(GroupAdmin groupAdmin) {
		this.groupAdmin = groupAdmin;
	}
	public int getSuccess(){
		return this.success;
	}
	public String getMessage() {
		return message;
	}

	/**
	 * 组织聊天javabean
	 */
	public class GroupAdmin{
		public int userType;
		/**
		 * Null until set. getGroups returns this list itself, so changes made by callers show up
		 * here.
		 */
		public List<Groups> groups;

		public int getUserType() {
			return userType;
		}
		public void setUserType(int userType) {
			this.userType = userType;
		}

		public List<Groups> getGroups() {
			return groups;
		}
		public void setGroups(List<Groups> groups) {
			this.groups = groups;
		}

		@Override
		public String toString() {
			// Lists print each element with its own toString, so printing a GroupAdmin walks the
			// whole province, city and group tree.
			return "GroupAdmin{" +
					", userType=" + userType +
					", groups=" + groups +
					'}';
		}

	}

	/**
	 * 组织聊天javabean
	 */
	public class Groups {
		public String province;
		/**
		 * Each province holds its cities, and each city holds its groups.
		 */
		public List<City> city;

		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}

		public List<City> getCity() {
			return city;
		}
		public void setCity(List<City> city) {
			this.city = city;
		}

		@Override
		public String toString() {
			return "Groups{" +
					"province='" + province + '\'' +
					", city=" + city +
					'}';
		}

	}

	/**
	 * 组织聊天javabean
	 */
	public class City{
		public String name;

		public List<Group> group;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

		public List<Group> getGroup() {
			return group;
		}
		public void setGroup(List<Group> group) {
			this.group = group;
		}

		@Override
		public String toString() {
			return "City{" +
					"name='" + name + '\'' +
					", group=" + group +
					'}';
		}

	}

	/**
	 * 组织聊天javabean
	 */
	public class Group {
		public String groupId;

		/**
		 * The member count as reported, stored as an int with no range check.
		 */
		public int groupUserCount;

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public int getGroupUserCount() {
			return groupUserCount;
		}

		public void setGroupUserCount(int groupUserCount) {
			this.groupUserCount = groupUserCount;
		}

		@Override
		public String toString() {
			return "Group{" +
					"groupId='" + groupId + '\'' +
					", groupUserCount=" + groupUserCount +
					'}';
		}

	}

}
