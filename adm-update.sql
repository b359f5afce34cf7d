CREATE TABLE IF NOT EXISTS adm_update_probe (id INT);
INSERT INTO adm_update_probe VALUES (7);
