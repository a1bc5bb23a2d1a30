package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * Base of the beans kept in xUtils tables: the row id, which the caller sets before saving.
 */
public abstract class BaseEntityNoAuto {
    @Id(column = "id")
    @NoAutoIncrement
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
