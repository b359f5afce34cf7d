INSERT INTO adm_no_such_table VALUES (1);
INSERT INTO adm_update_probe VALUES (8);
