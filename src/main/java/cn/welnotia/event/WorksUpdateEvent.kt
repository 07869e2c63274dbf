package cn.welnotia.event

import app.ai.db.entity.WelnoTiaRecord

/** EventBus message: the user's works list changed (e.g. a work was deleted); carries the new list. */
class WorksUpdateEvent(val works: List<WelnoTiaRecord>?)
