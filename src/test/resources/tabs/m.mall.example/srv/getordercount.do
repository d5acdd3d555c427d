{"result":{"unPayCount":1,"unShipCount":4,"unConfirmCount":0,"returnCount":0}}
